package com.fenlator.mvc.mine.home

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.goods.PayOrderMediaPlaceCoroutine
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * L3: signed in, the history page's "Purchased" tab (ListenFragment, MainActivity's history page
 * in the wide layout, hosted here on its own) lists the titles the member bought chapters of with coins.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class PurchasedListTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    private var userService: UserServiceImpl? = null

    @After
    fun signOutAndRestore() {
        userService?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    private fun idle(until: () -> Boolean) {
        // Twenty seconds of wall time: the answer comes from the stand-in in real time.
        for (i in 1..400) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    @Test
    fun purchasedTabListsTheBoughtTitles() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val user = state.createUser("13800000934").apply { addProperty("bambooBeanBalance", 30) }
        val login = Gson().fromJson(state.signIn(user, false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl().also { userService = it }
        runBlocking {
            userService.login(login.token)
            // Bought with coins as the buy popups do: one chapter of 1001, the whole of 2002.
            assertEquals(true, PayOrderMediaPlaceCoroutine(1001L, 1, 100103L, null)().getData())
            assertEquals(true, PayOrderMediaPlaceCoroutine(2002L, 0, 0L, null)().getData())
        }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ListenFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val tabs = page.requireView().findViewById<TabLayout>(R.id.listen_max)
        assertEquals(host.getString(R.string.nav_play_order), tabs.getTabAt(2)!!.text.toString())
        tabs.getTabAt(2)!!.view.performClick()

        val list = page.requireView().findViewById<RecyclerView>(R.id.listen_list)
        fun names() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.card_tv_name)?.text?.toString() }
        idle { names().size == 2 }
        assertEquals(server.requests("/v2/i/listen/order/history").map { it.param("businessType") to it.param("tradeState") }.toString(), listOf("The Lighthouse Keeper", "Night Shift"), names())
        val sent = server.lastRequest("/v2/i/listen/order/history")!!
        assertEquals(login.token, sent.token())
        assertEquals("1", sent.param("tradeState"))
    }
}
