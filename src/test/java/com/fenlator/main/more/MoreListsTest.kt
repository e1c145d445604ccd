package com.fenlator.main.more

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import androidx.lifecycle.MutableLiveData
import stubs.backend.BackendStandIn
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

/** The rankings page (from the find page and from the home's rank groups) shows the server's rank groups and their rows, and a tapped row opens; a column's "more" list shows its titles. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class MoreListsTest {

    // FmApp installs its crash handler process-wide; the tests after this one keep the one they had.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    private var monitor: MutableLiveData<NetworkState>? = null
    private var monitorState: NetworkState? = null

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        // The process-wide network monitor goes back to the state the tests after this one expect.
        monitor?.value = monitorState
    }

    /** The app started and online, pointed at the stand-in. */
    private fun online(): Pair<Context, BackendStandIn> {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // The monitor is one per process; its state is set as its connectivity callbacks would set it.
        monitor = NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>
        monitorState = monitor!!.value
        monitor!!.value = NetworkState.Online
        return app to server
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..50) {
            if (i > 2 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(100)
        }
    }

    /** The text of [id] in each row that [list] lays out. */
    private fun shown(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun rankingPageShowsGroupsAndTheirRows() {
        val (app, server) = online()
        // As the find page's ranking entry opens it.
        val intent = Intent(app, MoreRankingActivity::class.java)
            .putExtra("columnTitle", "Rankings").putExtra("columnType", 2).putExtra("displayMode", 4)
        val screen = Robolectric.buildActivity(MoreRankingActivity::class.java, intent).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.more_list)
        idle { (rows.adapter?.itemCount ?: 0) > 0 }

        assertEquals("2", server.lastRequest("/v2/home/rankData")!!.param("columnType"))
        val tabs = screen.findViewById<RecyclerView>(R.id.ranking_tab_list)
        assertEquals(listOf("Fantasy", "City"), shown(tabs, R.id.selectedTitle))
        assertEquals(listOf("The Ninth Gate of Yun"), shown(rows, R.id.tv_title))

        // The second group's tab shows its rows.
        tabs.getChildAt(1).performClick()
        idle { shown(rows, R.id.tv_title) == listOf("Night Shift") }
        assertEquals(listOf("Night Shift"), shown(rows, R.id.tv_title))
    }

    /** The home shows its rank groups' titles; their "›" opens the v3 rankings page with the server's rank groups. */
    @Test
    fun homeRankGroupsOpenTheV3RankingsPage() {
        val (app, server) = online()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.any { it.id == "nav_home" } }
        val list = (main.tabs[main.binding().viewPager.currentItem].fragment as HomeV3Fragment).recyclerView!!
        fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        fun ranks(): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { find(it, "Rankings") != null }
        }
        idle { ranks()?.let { find(it, "The Lighthouse Keeper") } != null }
        assertTrue(find(ranks()!!, "The Lighthouse Keeper") != null)

        find(ranks()!!, "›")!!.performClick()
        val screen = Robolectric.buildActivity(MoreRankingActivity::class.java, shadowOf(app as android.app.Application).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.more_list)
        idle { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals("0", server.lastRequest("/v3/home/ranks")!!.param("businessType"))
        val tabs = screen.findViewById<RecyclerView>(R.id.ranking_tab_list)
        assertEquals(listOf("Mystery", "Romance", "Fantasy", "City", "Adventure", "Comedy"), shown(tabs, R.id.selectedTitle))
        assertEquals(listOf("The Lighthouse Keeper"), shown(rows, R.id.tv_title))
    }

    @Test
    fun columnMoreListShowsTheColumnsTitles() {
        val (app, server) = online()
        // As a home column's "more" opens it: the column's type, title and id.
        val intent = Intent(app, MoreDramaActivity::class.java)
            .putExtra("columnType", 1).putExtra("columnStr", "Mystery").putExtra("columnId", 1L)
        val screen = Robolectric.buildActivity(MoreDramaActivity::class.java, intent).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.more_list)
        idle { (rows.adapter?.itemCount ?: 0) > 0 }

        assertEquals("1", server.lastRequest("/v2/home/getDataByColumnId")!!.param("columnId"))
        assertEquals(listOf("The Lighthouse Keeper"), shown(rows, R.id.item_title))
    }

    @Test
    fun tappingARankingRowOpensIt() {
        val (app, _) = online()
        val intent = Intent(app, MoreRankingActivity::class.java)
            .putExtra("columnTitle", "Rankings").putExtra("columnType", 2).putExtra("displayMode", 4)
        val screen = Robolectric.buildActivity(MoreRankingActivity::class.java, intent).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.more_list)
        idle { (rows.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("The Ninth Gate of Yun"), shown(rows, R.id.tv_title))

        // The whole row is one of the adapter's child-click views.
        rows.getChildAt(0).performClick()
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        // Signed out, the row asks for a login first (it opens the player once signed in).
        assertEquals(LoginContainerActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
