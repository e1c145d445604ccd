package com.fenlator.mvc.search

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.home.v3.HomeV3Fragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** E1: a keyword searched on the search page is kept in its history, listed when the page opens again, and a tap on it searches again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SearchHistoryTest {
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var historyBefore: List<String>? = null

    /** The history as it was before the test; the crash handler the tests after this one had. */
    @After
    fun tearDown() {
        SearchHistoryStore.historyKeywords = historyBefore
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            if (i > 2 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    /** The search page as the home search bar opens it. */
    private fun openSearch(app: Application, main: MainActivity): SearchFragment {
        val home = main.tabs[main.binding().viewPager.currentItem].fragment as HomeV3Fragment
        val list = home.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        list.findViewById<View>(R.id.homeSearchCard).performClick()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        return screen.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
    }

    @Test
    fun searchedKeywordIsKeptListedAndSearchesAgain() {
        val start = StartTest()
        val app = start.startApp() as Application
        val server = SearchStandIn.use()
        historyBefore = SearchHistoryStore.historyKeywords
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }

        val first = openSearch(app, main)
        first.titleBinding.etSearch.setText("Lighthouse")
        first.binding.btnSearch.performClick()
        idle { server.requests("/v3/search/all").any { it.param("keyword") == "Lighthouse" } }
        first.requireActivity().finish()
        idle { SearchHistoryStore.historyKeywords?.firstOrNull() == "Lighthouse" }

        // Opened again: the kept keyword is the first tag of the history.
        val again = openSearch(app, main)
        idle { again.binding.flowHistory.childCount > 0 }
        val tag = again.binding.flowHistory.getChildAt(0)
        assertEquals("Lighthouse", (tag as TextView).text.toString())

        val searches = server.requests("/v3/search/all").size
        tag.performClick()
        idle { server.requests("/v3/search/all").size > searches }
        assertEquals("Lighthouse", server.lastRequest("/v3/search/all")!!.param("keyword"))
        assertEquals("Lighthouse", again.titleBinding.etSearch.text.toString())
        assertEquals(View.VISIBLE, again.binding.layoutSearchResult.visibility)
    }
}
