/*
 * Drives the search page opened from the home search card through two Robolectric tests that use
 * the server from SearchStandIn.use() or startOnline(). The first searches two keywords, closes
 * the page and checks the stored history order. It then reopens the page, checks that the first
 * two history tags don't touch at two screen sizes, and checks that a tap on the first tag
 * searches it again. The second checks that the keyboard action and the button each search without
 * closing the page, and that the bar's Cancel text closes it without searching.
 */
package com.fenlator.mvc.search

import android.app.Application
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.mvc.home.v3.HomeV3Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** A keyword searched on the search page is kept in its history, listed apart from the others when the page opens again, and a tap on it searches again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SearchHistoryTest : OnlinePageTest() {
    /**
     * Stays null until a test reads the history, so if a test fails before that point, tearDown
     * writes null into the store.
     */
    private var historyBefore: List<String>? = null

    /** The history as it was before the test. */
    @After
    fun tearDown() {
        SearchHistoryStore.historyKeywords = historyBefore
    }

    /** The search page as the home search bar opens it. */
    private fun openSearch(app: Application, main: MainActivity): SearchFragment {
        // The cast throws if the pager's current tab holds anything but HomeV3Fragment.
        val home = main.tabs[main.binding().viewPager.currentItem].fragment as HomeV3Fragment
        val list = home.recyclerView!!
        // A RecyclerView has no child views until it is measured and laid out, so the search card
        // can't be found before this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        list.findViewById<View>(R.id.homeSearchCard).performClick()
        // nextStartedActivity takes the intent that the card click recorded and removes it, so
        // each call builds the page from the next click.
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return screen.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun searchedKeywordIsKeptListedAndSearchesAgain() {
        val start = StartTest()
        val app = start.startApp() as Application
        val server = SearchStandIn.use()
        historyBefore = SearchHistoryStore.historyKeywords
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        // Needed before openSearch, which indexes main.tabs.
        idle { main.tabs.isNotEmpty() }

        val first = openSearch(app, main)
        // The empty box says what it searches.
        assertEquals("Titles, authors, tags", first.titleBinding.etSearch.hint?.toString())
        for (keyword in listOf("Kites", "Lighthouse")) {
            first.titleBinding.etSearch.setText(keyword)
            first.binding.btnSearch.performClick()
            idle { server.requests("/v3/search/all").any { it.param("keyword") == keyword } }
        }
        first.requireActivity().finish()
        // The newest keyword comes first: after "Kites" then "Lighthouse", the list starts with
        // Lighthouse, then Kites.
        idle { SearchHistoryStore.historyKeywords?.take(2) == listOf("Lighthouse", "Kites") }

        // Opened again: the last keyword is the first tag of the history, drawn apart from the one before it.
        val again = openSearch(app, main)
        idle { again.binding.flowHistory.childCount > 1 }
        val tag = again.binding.flowHistory.getChildAt(0)
        assertEquals("Lighthouse", (tag as TextView).text.toString())
        // Location in the window plus size: at (20, 100) with a width of 80 and a height of 30,
        // this gives Rect(20, 100, 100, 130).
        val bounds = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) } }
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(again.requireActivity(), w, h, "target/search-history-$w.png")
            val (a, b) = bounds(tag) to bounds(again.binding.flowHistory.getChildAt(1))
            // The inequalities are strict, so tags that share an edge fail: a.right = 100 with
            // b.left = 100 counts as touching.
            assertTrue("$a touches $b", a.right < b.left || a.bottom < b.top)
        }

        // The count before the tap, so the wait below detects only the search that the tap starts.
        val searches = server.requests("/v3/search/all").size
        tag.performClick()
        idle { server.requests("/v3/search/all").size > searches }
        assertEquals("Lighthouse", server.lastRequest("/v3/search/all")!!.param("keyword"))
        assertEquals("Lighthouse", again.titleBinding.etSearch.text.toString())
        assertEquals(View.VISIBLE, again.binding.layoutSearchResult.visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun titleBarControlReadsCancelAndClosesWhileSearchSearches() {
        val (app, server) = startOnline()
        historyBefore = SearchHistoryStore.historyKeywords
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        // With "Tide" typed, the keyboard's search action and the blue Search button each search it on the page.
        val submits = listOf<(SearchFragment) -> Unit>({ it.titleBinding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }, { it.binding.btnSearch.performClick() })
        for (submit in submits) {
            val search = openSearch(app, main)
            search.titleBinding.etSearch.setText("Tide")
            val searches = server.requests("/v3/search/all").size
            submit(search)
            idle { server.requests("/v3/search/all").size > searches }
            assertEquals("Tide", server.lastRequest("/v3/search/all")!!.param("keyword"))
            assertFalse(search.requireActivity().isFinishing)
            search.requireActivity().finish()
        }

        // The bar's text control reads Cancel, and a tap on it closes the page and searches nothing.
        val search = openSearch(app, main)
        search.titleBinding.etSearch.setText("Tide")
        drawScreen(search.requireActivity(), 360, 780, "target/search-cancel-360.png")
        // Collects the TextViews that are leaves of the view tree, in child order.
        fun texts(view: View): List<TextView> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull(view as? TextView)
        // EditText extends TextView, so the search box is excluded here, and single() needs
        // exactly one other TextView that has text.
        val control = texts(search.getTitleLayout()!!).single { it !is EditText && it.text.isNotEmpty() }
        assertEquals("Cancel", control.text.toString())
        val searches = server.requests("/v3/search/all").size
        val page = search.requireActivity()
        control.performClick()
        assertTrue(page.isFinishing)
        // The condition never holds, so idle has no condition to stop on before pending work runs;
        // a search set off by the tap would show up in the count below.
        idle { false }
        assertEquals(searches, server.requests("/v3/search/all").size)
    }
}
