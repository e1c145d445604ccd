package com.fenlator.mvc.media.guess

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import tags.TagsAdapter

/** The "guess you like" page, opened from the drawer, lists the titles below its title and sort bars; choosing "newest" reloads it in that order, "hot" in the most played order. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class GuessListTest : OnlinePageTest() {

    @Test
    fun guessPageListsTitlesAndReloadsOnANewOrder() {
        val (app, server) = startOnline()

        // The drawer's "free books" entry opens the page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        main.binding().navigationView.findViewById<View>(R.id.quick_btn_free_books).performClick()
        var started: Intent? = null
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<GuessFragment>().single()
        val list = fragment.recyclerView!!
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        fun titles(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
        }
        val hot = listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June", "Office Cat", "Night Shift")
        assertEquals(hot, titles())
        assertEquals("0", server.lastRequest("/v2/search/guess/v2")!!.param("sortType"))
        // Each row shows its own title's tags.
        val tags = (0 until list.childCount).map { (list.getChildAt(it).findViewById<RecyclerView>(R.id.scroll_tag).adapter as TagsAdapter).data.toList() }
        assertEquals(listOf("cultivation"), tags[0])
        assertEquals(listOf("adventure", "color"), tags[2])

        // The sort bar sits between the title bar and the first row, at both phone sizes.
        val bar = (screen.findViewById<android.view.ViewGroup>(android.R.id.content)).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SortBar>().single()
        }
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(screen, w, h, "target/guess-$w.png")
            assertTrue(top(bar) >= top(fragment.getTitleLayout()!!) + fragment.getTitleLayout()!!.height)
            assertTrue(top(list.getChildAt(0)) >= top(bar) + bar.height)
        }

        // The sort bar's "newest" option reloads the list in that order (by release date), "hot" back by plays.
        StartTest.tap(screen.window.decorView, bar.getChildAt(1))
        val latest = listOf("Office Cat", "Night Shift", "Letters to June", "Paper Kites", "The Lighthouse Keeper", "The Ninth Gate of Yun")
        idle { titles() == latest }
        assertEquals(latest, titles())
        assertEquals("1", server.lastRequest("/v2/search/guess/v2")!!.param("pageNum"))
        for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(screen, w, h, "target/guess-latest-$w.png")
        StartTest.tap(screen.window.decorView, bar.getChildAt(0))
        idle { titles() == hot }
        assertEquals(hot, titles())
    }
}
