package com.fenlator.mvc.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.search.medialist.SearchMediaFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** The home search bar opens the search page; a keyword searched there lists the matching titles of the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class SearchResultsTest {

    // FmApp installs its crash handler process-wide; the tests after this one keep the one they had.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            if (i > 2 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    private fun View.layoutAt(width: Int, height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    @Test
    fun homeSearchBarSearchesAndListsMatchingTitles() {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.any { it.id == "nav_find" } }
        val home = main.tabs[main.binding().viewPager.currentItem].fragment as HomeV3Fragment
        val header = home.recyclerView!!.apply { layoutAt(480, 1600) }.findViewById<View>(R.id.homeSearchCard)
        header.performClick()

        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val search = screen.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // Before typing, the hot words and the history fill the page's body below the search field.
        val suggestions = search.binding.root.findViewById<View>(R.id.layout_search_seek)
        search.binding.root.layoutAt(480, 1600)
        assertEquals(View.GONE, suggestions.visibility)
        assertTrue(search.binding.flowHot.isShown && search.binding.layoutSearchHome.height > 800)
        // While typing, the suggested titles show in their place.
        search.titleBinding.etSearch.setText("the")
        idle { suggestions.isShown }
        assertEquals(View.GONE, search.binding.layoutSearchHome.visibility)
        val searches = server.requests("/v3/search/all").size
        search.binding.btnSearch.performClick()
        idle { server.requests("/v3/search/all").size > searches }

        // One search, on one tab of each type.
        assertEquals(searches + 1, server.requests("/v3/search/all").size)
        assertEquals(listOf("All", "Audio drama", "Novel", "Comic"), (0 until search.binding.tabLayout.tabCount).map { search.binding.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(View.GONE, suggestions.visibility)
        assertEquals("the", server.lastRequest("/v3/search/all")!!.param("keyword"))
        val results = search.childFragmentManager.fragments.filterIsInstance<SearchMediaFragment>().first()
        val list = results.recyclerView!!
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        list.layoutAt(480, 4000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title_text).text.toString() }
        assertEquals(listOf("The Lighthouse Keeper", "The Ninth Gate of Yun"), titles.sorted())
        // Each result reads as a row: its title beside its cover, not under it.
        val at = { view: View -> IntArray(2).also { view.getLocationInWindow(it) } }
        val cover = list.getChildAt(0).findViewById<View>(R.id.cover_image)
        val title = list.getChildAt(0).findViewById<View>(R.id.title_text)
        assertTrue(at(cover)[0] + cover.width <= at(title)[0] && at(title)[1] < at(cover)[1] + cover.height)
        assertEquals(View.VISIBLE, search.binding.layoutSearchResult.visibility)
        // On the screen, the result pages take the page's body in place of the hot words and guesses.
        search.binding.root.layoutAt(480, 1600)
        // The search box in the title bar starts after the bar's back button (its first view).
        assertTrue(search.getTitleLayout()!!.getChildAt(0).right <= search.titleBinding.root.left)
        assertEquals(View.GONE, search.binding.layoutSearchHome.visibility)
        assertEquals(true, search.binding.viewPager.height > 800)

        // A keyword that matches no title shows the result page's "no results" text.
        search.titleBinding.etSearch.setText("Qzxv")
        search.binding.btnSearch.performClick()
        idle { results.view?.findViewById<TextView>(R.id.empty_text)?.isShown == true }
        assertEquals("Qzxv", server.lastRequest("/v3/search/all")!!.param("keyword"))
        assertEquals("No results found", results.view!!.findViewById<TextView>(R.id.empty_text).text.toString())
    }
}
