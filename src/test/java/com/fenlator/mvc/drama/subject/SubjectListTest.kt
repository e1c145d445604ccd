/*
 * Both tests open the subject screen by the Router path "/drama/subject" and read the titles its
 * SubjectFragment shows. Each starts online through startOnline, fires the route from an activity
 * and waits until that activity has asked to start another. It then builds
 * MusicFragmentContainerActivity from that intent, because Robolectric only records a started
 * intent and never creates the activity. The first test checks the column id sent to the server
 * and the single title shown. The second adds a seed title and checks the order under each sort of
 * the SortBar.
 */
package com.fenlator.mvc.drama.subject

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.widget.view.SortBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** A "special" banner opens its subject list, which shows the subject's titles from the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SubjectListTest : OnlinePageTest() {

    @Test
    fun subjectListShowsItsTitles() {
        val (_, server) = startOnline()
        // A plain AppCompatActivity is only the route's starting point, and the app theme is set
        // before setup because AppCompatActivity expects an AppCompat theme.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

        // As the find page's "special" banner opens it: its type, title and object id (a string).
        Router.create(from).apply {
            path("/drama/subject")
            intent.putExtra("loadsType", 1)
            putParam("columnType", 1)
            intent.putExtra("columnStr", "Romance")
            intent.putExtra("columnId", "2")
            start()
        }
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val subject = screen.supportFragmentManager.fragments.filterIsInstance<SubjectFragment>().single()
        idle { subject.adapter.items.isNotEmpty() }

        // The column id went in as the string "2" and must reach the server unchanged as albumId
        // "2".
        assertEquals("2", server.lastRequest("/v2/home/getDataByCondition")!!.json().get("albumId").asString)
        val list = subject.recyclerView!!
        // A RecyclerView creates its rows only during a layout pass, so it is measured and laid
        // out at exactly 480 by 1600 before its children are read; without this pass childCount
        // stays zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
        assertEquals(listOf("Letters to June"), titles)
    }

    /** A column's subject page (from MainActivity by its route) lists "Hot" most played first and "Latest" newest first. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun columnPageListsByTheChosenSort() {
        val (_, server) = startOnline()
        // Mystery gets a second title, released after The Lighthouse Keeper and played less.
        val media = server.state().seedList("media")
        // The copy keeps every other field of the first media entry and gets a new id and name, a
        // playNum of 100 and a later releaseTime, so Hot and Latest must give opposite orders.
        val newer = media[0].asJsonObject.deepCopy().apply { addProperty("businessId", 1098); addProperty("businessName", "Harbour Lights"); addProperty("playNum", 100); addProperty("releaseTime", "2026-08-01 20:00:00") }
        media.add(newer)
        // The finally block takes the added entry back out of the shared seed list, even when an
        // assertion fails.
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Without loadsType the page loads the column's titles (loadColumnPage).
            Router.create(main).apply {
                path("/drama/subject")
                putParam("columnType", 1)
                intent.putExtra("columnStr", "Mystery")
                intent.putExtra("columnId", 1L)
                start()
            }
            idle { shadowOf(main).peekNextStartedActivity() != null }
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            val list = screen.supportFragmentManager.fragments.filterIsInstance<SubjectFragment>().single().recyclerView!!
            fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.max_title).text.toString() }
            val hot = listOf("The Lighthouse Keeper", "Harbour Lights")
            // Each poll also draws the screen at 360 by 780 into the named file, and the wait ends
            // once the rows show the Hot order.
            idle { drawScreen(screen, 360, 780, "target/subject-column-hot-360.png"); titles() == hot }
            assertEquals(hot, titles())
            drawScreen(screen, 320, 470, "target/subject-column-hot-320.png")
            // single() fails unless exactly one SortBar sits among the direct children of the
            // content view.
            val bar = screen.findViewById<ViewGroup>(android.R.id.content).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SortBar>().single() }
            // The bar's second child is the newest-first sort, as the reversed list expected next
            // shows.
            StartTest.tap(screen.window.decorView, bar.getChildAt(1))
            idle { drawScreen(screen, 320, 470, "target/subject-column-latest-320.png"); titles() == hot.reversed() }
            assertEquals(hot.reversed(), titles())
            drawScreen(screen, 360, 780, "target/subject-column-latest-360.png")
        } finally {
            media.remove(newer)
        }
    }
}
