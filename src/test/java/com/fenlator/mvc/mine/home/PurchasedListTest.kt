package com.fenlator.mvc.mine.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.databinding.FragmentListenV2Binding
import com.fenlator.main.MainActivity
import com.fenlator.main.MainTabsTest
import com.fenlator.main.StartTest
import com.fenlator.mvc.comic.player.PlayerRepository
import com.fenlator.mvc.goods.PayOrderMediaPlaceCoroutine
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.subscribe.SubscribeRepository
import com.fenlator.mvc.mine.subscribe.SubscribeSaveBody
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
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

/**
 * Signed in, the wide history tab's (ListenFragment) "Purchased" tab lists the titles the member
 * bought chapters of with coins. The tab reads title, tabs, the filter buttons side by side and
 * history rows with covers; a row's tap opens its title, and in the select mode its box selects it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w1280dp-h800dp-land")
class PurchasedListTest : SignedInMemberTest() {

    @Test
    fun purchasedTabListsTheBoughtTitles() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val login = signIn(server, "13800000934")
        server.state().findUser("13800000934")!!.addProperty("bambooBeanBalance", 30)
        runBlocking {
            // Bought with coins as the buy popups do: one chapter of 1001, the whole of 2002.
            assertEquals(true, PayOrderMediaPlaceCoroutine(100103L, 1, 1001L, null)().getData())
            assertEquals(true, PayOrderMediaPlaceCoroutine(0L, 0, 2002L, null)().getData())
            // As the player reports what the member played.
            PlayerRepository.reportListenHistory(1, 1001L, 0L, 40f)
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = listenPage(main)
        val screen = page.mDatabind as FragmentListenV2Binding
        // The tab opens on the listening history; the member turns to "Purchased" once it is shown.
        idle { page.isResumed && screen.listenLoads.root.visibility == View.GONE && screen.listenList.childCount == 1 }
        // Title, tabs, the filter buttons side by side, then the rows, each with its cover.
        fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
        assertTrue(top(screen.listenMenu) < top(screen.listenMax) && top(screen.listenMax) < top(screen.listenCatalogue))
        assertTrue(top(screen.listenCatalogue) < top(screen.listenList))
        val filters = screen.listenCatalogue
        assertEquals(filters.adapter!!.itemCount, filters.childCount)
        assertTrue((1 until filters.childCount).all { filters.getChildAt(it).left >= filters.getChildAt(it - 1).right })
        assertTrue(screen.listenList.getChildAt(0).findViewById<View>(R.id.iv_cover).height > 0)
        // A tap on the history row opens the title (a drama: its detail); in the select mode its box selects it.
        screen.listenList.getChildAt(0).findViewById<View>(R.id.to_continuation_btn).performClick()
        assertEquals(1001L, shadowOf(main).nextStartedActivity.getLongExtra("id", 0))
        screen.listenCheckbox.performClick()
        idle { screen.listenList.getChildAt(0).findViewById<View>(R.id.checkBox).visibility == View.VISIBLE }
        screen.listenList.getChildAt(0).findViewById<View>(R.id.checkBox).performClick()
        assertTrue((ListenFragment.getAdapter(page).data[0] as HomeInfoBean).isSelected)
        val tab = screen.listenMax.getTabAt(2)!!
        assertEquals(main.getString(R.string.nav_play_order), tab.text.toString())
        tab.view.performClick()

        val list: RecyclerView = screen.listenList
        fun names() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.card_tv_name)?.text?.toString() }
        idle { names().size == 2 }
        assertEquals(listOf("The Lighthouse Keeper", "Night Shift"), names())
        val sent = server.lastRequest("/v2/i/listen/order/history")!!
        assertEquals(login.token, sent.token())
        assertEquals("1", sent.param("tradeState"))
    }

    /**
     * The chips under the title are All and one per business type of the nav; a
     * chip's touch shows only the titles of its type on History, Listening and Purchased.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun typeChipsFilterEachTabByTheirType() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000936")
        server.state().findUser("13800000936")!!.addProperty("bambooBeanBalance", 30)
        runBlocking {
            // A drama and a novel played, subscribed and bought.
            PlayerRepository.reportListenHistory(1, 1001L, 0L, 40f)
            PlayerRepository.reportListenHistory(2, 2001L, 0L, 40f)
            SubscribeRepository.get().save(SubscribeSaveBody(1, 1001L))
            SubscribeRepository.get().save(SubscribeSaveBody(2, 2001L))
            PayOrderMediaPlaceCoroutine(100103L, 1, 1001L, null)()
            PayOrderMediaPlaceCoroutine(0L, 0, 2002L, null)()
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = listenPage(main)
        val screen = page.mDatabind as FragmentListenV2Binding
        val chips = screen.listenCatalogue
        fun chip(label: String) = (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.textCategory) }.single { it.text == label }
        fun names(id: Int) = (0 until screen.listenList.childCount).mapNotNull { screen.listenList.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        fun shown(id: Int, expected: List<String>) {
            idle { screen.listenLoads.root.visibility == View.GONE && names(id) == expected }
            assertEquals(expected, names(id))
        }
        shown(R.id.tv_name, listOf("The Ninth Gate of Yun", "The Lighthouse Keeper"))
        MainTabsTest.draw(main, "target/wide-listen-chips.png")
        assertEquals(listOf("All", "Audio dramas", "Novels", "Comics"), (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.textCategory).text.toString() })

        // History: the novels.
        StartTest.tap(main.window.decorView, chip("Novels"))
        shown(R.id.tv_name, listOf("The Ninth Gate of Yun"))
        assertTrue(server.requests("/v2/i/listen/history/2").isNotEmpty())
        // Listening: the subscribed dramas.
        StartTest.tap(main.window.decorView, screen.listenMax.getTabAt(1)!!.view)
        idle { screen.listenLoads.root.visibility == View.GONE }
        StartTest.tap(main.window.decorView, chip("Audio dramas"))
        shown(R.id.tv_name, listOf("The Lighthouse Keeper"))
        assertEquals("1", server.lastRequest("/v3/subscribe/list")!!.param("businessType"))
        // Purchased: the novels bought.
        StartTest.tap(main.window.decorView, screen.listenMax.getTabAt(2)!!.view)
        shown(R.id.card_tv_name, listOf("The Lighthouse Keeper", "Night Shift"))
        StartTest.tap(main.window.decorView, chip("Novels"))
        shown(R.id.card_tv_name, listOf("Night Shift"))
        assertEquals("2", server.lastRequest("/v2/i/listen/order/history")!!.param("businessType"))
    }
}
