package com.fenlator.mvc.mine.home

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.time.Instant

/** O5: signed in, the drawer's coupon entry opens the coupon list, which shows the member's coupons from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class CouponListTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private var monitorBefore: NetworkMonitor? = null
    private var main: MainActivity? = null

    @Before
    fun keepMonitor() {
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    /** Signed out through the app's own logout; the crash handler and the network monitor put back. */
    @After
    fun signOutAndRestore() {
        (main?.userService as? UserServiceImpl)?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    @Test
    fun drawerCouponEntryListsTheMembersCoupons() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        start.goOnline(app)
        waitFor { main.tabs.isNotEmpty() }
        // Signed in, with the profile the app keeps after a login.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data

        main.binding().navigationView.findViewById<android.view.View>(R.id.quick_btn_coupon).performClick()
        var started: Intent? = null
        waitFor { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        var list: CouponListFragment? = null
        waitFor {
            list = screen.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>().firstOrNull()
            (list?.recyclerView?.childCount ?: 0) >= 2
        }

        val request = server.lastRequest("/v2/member/coupon/list")!!
        assertEquals(AccountPrefs.login?.token, request.token())
        // Member 10002 holds coupon 502 (usable) and 503 (expired); each shows as a row.
        val rows = list!!.recyclerView!!
        fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("VIP thanks", "Expired"), (0 until rows.childCount).map { row(it, R.id.coupon_name) })
        assertEquals(listOf("10", "3"), (0 until rows.childCount).map { row(it, R.id.coupon_price) })
        assertEquals(screen.getString(R.string.text_use_now), row(0, R.id.coupon_use))
        assertEquals(screen.getString(R.string.order_status_4), row(1, R.id.coupon_use))
    }

    /** O5: on a tablet, the Mine grid's "Coupons" opens the coupon list under its title bar, "Available coupons" with back; back closes it. */
    @Test
    @Config(qualifiers = "w960dp-h640dp-land")
    fun wideMineCouponsReadsItsTitleAndBackClosesIt() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // A member of the test's own, signed in with a session (the grid's entries need one) before the main screen opens.
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000989"), false), LoginData::class.java)
        AccountPrefs.login = login
        runBlocking { UserServiceImpl().login(login.token) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        waitFor { main.indexOfPage("tab_mine") >= 0 }
        main.binding().viewPager.currentItem = main.indexOfPage("tab_mine")
        var mine: MineHomeFragment3? = null
        waitFor { (main.tabs[main.binding().viewPager.currentItem].fragment as? MineHomeFragment3)?.takeIf { it.view != null }.also { mine = it } != null }
        val cell = mine!!.requireView().findViewById<android.widget.GridLayout>(R.id.grid_mine_menu).getChildAt(2)
        waitFor { cell.isShown && cell.width > 0 && IntArray(2).also { cell.getLocationInWindow(it) }[0] in 0 until main.window.decorView.width }
        StartTest.tap(main.window.decorView, cell)
        var started: Intent? = null
        waitFor { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        var list: CouponListFragment? = null
        waitFor { list = screen.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>().firstOrNull(); list?.view != null }

        // The bar: back, then the title.
        val bar = list!!.getTitleLayout()!!
        assertEquals("Available coupons", (bar.getChildAt(1) as TextView).text.toString())
        StartTest.tap(screen.window.decorView, bar.getChildAt(0))
        assertTrue(screen.isFinishing)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(15)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
