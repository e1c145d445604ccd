package com.fenlator.mvc.mine.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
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
 * On a wide screen the Me tab is the wide mine page (MineHomeFragment2). Signed in, it shows
 * the member and the menu rows of its placement from the stand-in; the coin button opens the coin
 * history page; back on the tab, the balance is read again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w1280dp-h800dp-land")
class WideMinePageTest : SignedInMemberTest() {

    private fun titles(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun wideMinePageShowsTheMemberAndItsMenuRows() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000993")
        val member = server.state().findUser("13800000993")!!
        member.addProperty("bambooBeanBalance", 120)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle { main.indexOfPage("tab_mine") >= 0 }
        main.binding().bottomTabBar.buttons[3].performClick()
        var page: MineHomeFragment2? = null
        idle {
            page = main.tabs[main.binding().viewPager.currentItem].fragment as? MineHomeFragment2
            page?.view?.findViewById<RecyclerView>(R.id.item_recycle)?.childCount == 2 &&
                page?.view?.findViewById<TextView>(R.id.txt_coin)?.text == main.getString(R.string.mine_coin_value, "120")
        }
        val view = page!!.requireView()

        // The member from the stand-in, and its menu rows split into the two lists.
        assertEquals(member.get("userName").asString, view.findViewById<TextView>(R.id.txt_userName).text.toString())
        assertEquals(main.getString(R.string.mine_coin_value, "120"), view.findViewById<TextView>(R.id.txt_coin).text.toString())
        assertEquals(listOf("My coupons", "Messages"), titles(view.findViewById(R.id.mustread), R.id.data_square_title_text))
        assertEquals(listOf("Customer service", "Listening history"), titles(view.findViewById(R.id.item_recycle), R.id.vip_home_title_text))
        assertEquals("mine_rows_menu", server.requests("/v3/member/menu/list").last().param("placement"))

        // The coin button opens the member's coin history.
        view.findViewById<android.view.View>(R.id.btn_coin).performClick()
        var started: Intent? = null
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        assertEquals(CoinHistoryActivity::class.java.name, started!!.component!!.className)
        val coins = Robolectric.buildActivity(CoinHistoryActivity::class.java, started).setup().get()
        assertEquals(main.getString(R.string.mine_coin_history_title), coins.title.toString())
        assertTrue(view.findViewById<android.view.View>(R.id.btn_coin).isShown)

        // Coins spent on other screens (the stand-in holds 22): back on the page, it shows the new balance.
        member.addProperty("bambooBeanBalance", 22)
        controller.pause().stop()
        controller.restart().start().resume()
        idle { view.findViewById<TextView>(R.id.txt_coin).text == main.getString(R.string.mine_coin_value, "22") }
        assertEquals(main.getString(R.string.mine_coin_value, "22"), view.findViewById<TextView>(R.id.txt_coin).text.toString())
    }
}
