package com.fenlator.ui.popup

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.route.Router
import com.fenlator.R
import com.fenlator.main.BrowserActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.SplashActivity
import com.fenlator.main.StartTest
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
 * A VIP order paid with Alipay opens its pay page in the in-app browser once, while its countdown
 * runs (mm:ss); the order stays unpaid until the billing side (markPaid) pays it, and the store then closes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class OrderPaymentPageTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private val monitorBefore: NetworkMonitor? = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    private var store: BuyActivity? = null

    @After
    fun signOutAndRestore() {
        (store?.userService as? UserServiceImpl)?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..150) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @Test
    fun alipayOrderOpensItsPayPageAndStaysUnpaidUntilPaid() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // The app starts: the splash stores the site config (its pay methods) and goes on to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // A member of this test's own, signed in as the app keeps a login.
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(state.signIn(state.createUser("13800004503"), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data

        val from = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/buy/vip").apply { intent.putExtra("showType", "vip") }.navigate()
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val store = Robolectric.buildActivity(BuyActivity::class.java, shadowOf(from).nextStartedActivity).setup().get().also { store = it }
        var page: VipPurchaseFragment? = null
        idle {
            page = store.supportFragmentManager.fragments.filterIsInstance<VipPurchaseFragment>().firstOrNull { it.productClass == 0 }
            (page?.view?.findViewById<RecyclerView>(R.id.vpf_package_list)?.childCount ?: 0) == 2
        }
        page!!.requireView().findViewById<RecyclerView>(R.id.vpf_package_list).getChildAt(0).performClick()
        idle { page!!.btnOpenVip.isEnabled }

        // The user pays the VIP month with Alipay: an unpaid order, shown with its countdown.
        page!!.requireView().findViewById<View>(R.id.vpf_ali).performClick()
        page!!.btnOpenVip.performClick()
        idle { page!!.preOrderPopup?.isShow == true }
        val popup = page!!.preOrderPopup!!
        assertEquals("alipay", server.lastRequest("/v3/pay/orders")!!.json().get("payMethod").asString)
        val orderId = popup.orderId
        // The countdown reads the time left of the order's 15 minutes as mm:ss.
        val left = PreOrderPopup.timesViewOf(popup).text.toString()
        assertTrue(left, Regex("体验码有效期1[0-4]:[0-5][0-9]").matches(left))

        // Pay opens the order's pay link in the in-app browser, once.
        val pay = popup.findViewById<TextView>(R.id.tv_pay)
        assertEquals(store.getString(R.string.layout_pay_now), pay.text.toString())
        pay.performClick()
        idle { shadowOf(store).peekNextStartedActivity() != null }
        val opened = shadowOf(store).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        assertEquals("https://pay.example/alipay?order=$orderId", opened.getStringExtra("url"))
        pay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(store).nextStartedActivity)

        // Polled, the order stays unpaid until it is paid; then the store reports it and closes.
        val polls = "/v2/pay/order/detail/$orderId"
        idle { server.requests(polls).size >= 2 }
        assertEquals(0, server.state().orders[orderId.toLong()]!!.get("tradeState").asInt)
        assertTrue(!store.isFinishing)
        server.markPaid(orderId.toLong())
        idle { store.isFinishing }
        assertTrue(store.isFinishing)
    }
}
