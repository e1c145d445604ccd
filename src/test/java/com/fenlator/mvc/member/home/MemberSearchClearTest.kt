package com.fenlator.mvc.member.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks.DispatchAdapter
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchHistoryStore
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The member page, opened by its route as the drawer opens a server entry's route, shows its search
 * box over the server's hot words and the search history; typed text shows the clear icon, and a tap on that
 * icon clears the text and hides the icon.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class MemberSearchClearTest : SignedInMemberTest() {
    /**
     * This stays null until the test reads the history.
     */
    private var historyBefore: List<String>? = null

    @After
    fun restoreHistory() {
        SearchHistoryStore.historyKeywords = historyBefore
    }

    @Test
    fun clearIconClearsTheSearchBox() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000972")
        historyBefore = SearchHistoryStore.historyKeywords
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }

        DispatchAdapter.showMessageDialog(main, "/member")
        var started: Intent? = null
        // Reading the next started activity consumes it, so the first non-null intent is kept in
        // started. Later rounds get null and fall back to it.
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        var page: MemberHomeFragment? = null
        // The fragment may not exist yet on early rounds, so it is looked up again on each round
        // until it is visible.
        idle {
            page = screen.supportFragmentManager.fragments.filterIsInstance<MemberHomeFragment>().firstOrNull()
            page?.isVisible == true
        }
        // The body lists the stand-in's hot words, and a keyword searched heads the search history.
        val tags = { id: Int -> page!!.requireView().findViewById<ViewGroup>(id).let { f -> (0 until f.childCount).map { (f.getChildAt(it) as TextView).text.toString() } } }
        idle { tags(R.id.member_hot).isNotEmpty() }
        assertEquals(listOf("The Ninth Gate of Yun", "The Lighthouse Keeper", "Paper Kites", "Letters to June", "Office Cat", "Night Shift"), tags(R.id.member_hot))
        page!!.titleBinding.etSearch.setText("Office Cat")
        // Finds the single view in the title bar whose text is the search string and clicks it.
        // single() fails if there is none or more than one.
        ArrayList<View>().also { page!!.getTitleLayout()!!.findViewsWithText(it, main.getString(R.string.search), View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        idle { tags(R.id.member_history).firstOrNull() == "Office Cat" }
        assertEquals("Office Cat", tags(R.id.member_history).first())
        // Emptied so the icon checks start from no text.
        page!!.titleBinding.etSearch.setText("")
        val box = page!!.titleBinding.etSearch
        // Index 2 of the relative drawables is the end one, and null means the clear icon is
        // hidden.
        assertNull(box.compoundDrawablesRelative[2])

        box.setText("Paper Kites")
        assertNotNull(box.compoundDrawablesRelative[2])
        val now = SystemClock.uptimeMillis()
        // Only an up event is sent. Its x is box.right, which as a local coordinate lies at or
        // past the right edge where the end icon sits, and its y is the vertical middle.
        val tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.right.toFloat(), box.height / 2f, 0)
        box.dispatchTouchEvent(tap)
        // Returned to the event pool, as it is not used again.
        tap.recycle()

        assertEquals("", box.text.toString())
        assertNull(box.compoundDrawablesRelative[2])
    }
}
