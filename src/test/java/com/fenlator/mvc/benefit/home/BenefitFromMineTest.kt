package com.fenlator.mvc.benefit.home

import android.content.Intent
import android.widget.GridLayout
import android.widget.TextView
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * P2: on a tablet, a signed-in member taps "Benefits" in the Mine tab's grid; the benefit page opens
 * and, with the stored API domain set, loads its data from that domain (the stand-in), the
 * recommended playlists too.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w960dp-h640dp-land")
class BenefitFromMineTest : SignedInMemberTest() {

    @Test
    fun mineGridOpensTheBenefitPage() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000971")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.indexOfPage("tab_mine") >= 0 }
        main.binding().viewPager.currentItem = main.indexOfPage("tab_mine")
        var mine: MineHomeFragment3? = null
        idle { (main.tabs[main.binding().viewPager.currentItem].fragment as? MineHomeFragment3)?.takeIf { it.view != null }.also { mine = it } != null }
        val cell = mine!!.requireView().findViewById<GridLayout>(R.id.grid_mine_menu).getChildAt(1)
        assertEquals(main.resources.getStringArray(R.array.array_mine_menu)[1], cell.findViewById<TextView>(R.id.tv_menu_title).text.toString())
        val navBefore = server.requests("/v3/home/nav").size
        val recommendBefore = server.requests("/v3/discover/playlists/recommend").size

        cell.performClick()
        var started: Intent? = null
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        var page: BenefitHomeFragment? = null
        idle {
            page = screen.supportFragmentManager.fragments.filterIsInstance<BenefitHomeFragment>().firstOrNull()
            page?.isVisible == true && server.requests("/v3/home/nav").size > navBefore &&
                server.requests("/v3/discover/playlists/recommend").size > recommendBefore
        }

        assertTrue(page!!.isVisible)
        // The page's data comes from the stored API domain: the stand-in got the page's request.
        assertTrue(AppSettings.getApiDomain2().startsWith("http://127.0.0.1:"))
        assertEquals(navBefore + 1, server.requests("/v3/home/nav").size)
        assertEquals("android", server.requests("/v3/home/nav").last().param("clientType"))
        // loadData starts the view model's loadAllData: the signed-in member's page asks for the recommended playlists.
        assertTrue(server.requests("/v3/discover/playlists/recommend").size > recommendBefore)
    }
}
