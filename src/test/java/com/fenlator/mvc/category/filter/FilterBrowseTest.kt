package com.fenlator.mvc.category.filter

import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.widget.view.SortBar
import android.content.Intent
import com.fenlator.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The filter page, opened from the drawer, lists the titles below its title and sort bars; choosing "newest" reloads the list with that order. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class FilterBrowseTest : OnlinePageTest() {

    @Test
    fun filterPageListsTitlesAndReloadsOnANewOrder() {
        val (app, server) = startOnline()

        // The drawer's "category" entry opens the page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        main.binding().navigationView.findViewById<View>(R.id.action_category).performClick()
        var started: Intent? = null
        // nextStartedActivity gives each intent out only once, so the first one found is kept in
        // started, and the elvis operator keeps it on later checks.
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        val list = fragment.recyclerView!!
        // Rows exist only once the adapter has items; asserting earlier would read an empty list.
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        // A 480 by 4000 pixel layout is tall enough for all six rows to be bound as children, so
        // childCount covers the whole first page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June", "Office Cat", "Night Shift"), titles)
        // The first load sends order 0; the reload below must send 1.
        assertEquals("0", server.lastRequest("/v2/category/listByCategoryId")!!.json().get("orderByColumn").asString)

        // The sort bar sits between the title bar and the first row, at both phone sizes.
        val bar = (screen.findViewById<android.view.ViewGroup>(android.R.id.content)).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SortBar>().single()
        }
        // The positions are checked after each drawing, so both the 360 by 780 and the 320 by 470
        // layouts are covered.
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(screen, w, h, "target/filter-$w.png")
            assertTrue(top(bar) >= top(fragment.getTitleLayout()!!) + fragment.getTitleLayout()!!.height)
            assertTrue(top(list.getChildAt(0)) >= top(bar) + bar.height)
        }

        // The sort bar's "newest" option reloads the list in that order.
        val requests = server.requests("/v2/category/listByCategoryId").size
        bar.getChildAt(1).performClick()
        // The tap must reach the server as a new request, not just re-sort the rows already
        // loaded, so the request count has to grow.
        idle { server.requests("/v2/category/listByCategoryId").size > requests }
        val reload = server.lastRequest("/v2/category/listByCategoryId")!!
        assertEquals("1", reload.json().get("orderByColumn").asString)
        // A new order restarts paging at page 1.
        assertEquals("1", reload.param("pageNum"))
    }
}
