package com.fenlator.mvc.category.filter

import android.view.View
import android.widget.TextView
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.widget.view.SortBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** D3: the filter page, opened by its route as the drawer opens it, lists the titles; choosing "newest" reloads the list with that order. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class FilterBrowseTest : OnlinePageTest() {

    @Test
    fun filterPageListsTitlesAndReloadsOnANewOrder() {
        val (app, server) = startOnline()

        Router.build(app).path("/media/category/filter").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<FilterFragment>().single()
        val list = fragment.recyclerView!!
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June", "Office Cat", "Night Shift"), titles)
        assertEquals("0", server.lastRequest("/v2/category/listByCategoryId")!!.json().get("orderByColumn").asString)

        // The sort bar's "newest" option reloads the list in that order.
        val requests = server.requests("/v2/category/listByCategoryId").size
        val bar = (screen.findViewById<android.view.ViewGroup>(android.R.id.content)).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SortBar>().single()
        }
        bar.getChildAt(1).performClick()
        idle { server.requests("/v2/category/listByCategoryId").size > requests }
        val reload = server.lastRequest("/v2/category/listByCategoryId")!!
        assertEquals("1", reload.json().get("orderByColumn").asString)
        assertEquals("1", reload.param("pageNum"))
    }
}
