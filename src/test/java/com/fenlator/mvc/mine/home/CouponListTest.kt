package com.fenlator.mvc.mine.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtils
import app.media2.LoginData
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.customer.service.v3.CustomerServiceV3Activity
import com.fenlator.main.MainActivity
import com.fenlator.main.SplashActivity
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.main.goods.waqu.WaquV2CouponListActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.time.Instant

/** Signed in, the drawer's coupon entry opens the coupon list, which shows the member's coupons from the stand-in. */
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

    /** On a tablet, the Mine grid's "Coupons" opens the coupon list under its title bar, "Available coupons" with back; back closes it. */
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

    /**
     * Me's "My coupons" lists the member's coupons, and a touch on one opens the store it is for: the coin
     * coupon the coin store, whose ¥30 pack takes it (not the VIP coupon, whose threshold the pack meets) and places
     * an order that stays unpaid; a VIP coupon the VIP store.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun eachCouponOpensTheStoreItIsFor() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // A member of the test's own, holding the seed's "New listener" (VIP, 5 off 20) and "Coin bonus" (coins, 2 off 5).
        val state = server.state()
        val member = state.createUser("13800001035")
        val login = Gson().fromJson(state.signIn(member, false), LoginData::class.java)
        val coupons = state.seedList("coupons").map { it.asJsonObject }.filter { it.get("couponId").asInt in listOf(501, 504) }
        coupons.forEach { it.getAsJsonArray("memberIds").add(member.get("memberId")) }
        try {
            AccountPrefs.login = login
            runBlocking { UserServiceImpl().login(login.token) }
            // The splash stores the site config (its pay methods) and goes on to the main screen.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            waitFor { shadowOf(splash).peekNextStartedActivity() != null }
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { main = it }
            waitFor { main.indexOfPage("tab_mine") >= 0 }
            StartTest.tap(main.window.decorView, main.binding().bottomTabBar.buttons[3])
            var rows: RecyclerView? = null
            waitFor { rows = (main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment)?.view?.findViewById(R.id.menu_list); (rows?.childCount ?: 0) > 0 }
            draw(main, "me")
            val row = rows!!.getChildAt(0)
            assertEquals("My coupons", row.findViewById<TextView>(R.id.vip_home_title_text).text.toString())
            StartTest.tap(main.window.decorView, row)
            val list = Robolectric.buildActivity(WaquV2CouponListActivity::class.java, started(main)).setup().get()
            val shown = list.findViewById<RecyclerView>(R.id.coupon_list)
            waitFor { shown.childCount == 2 }
            draw(list, "my-coupons")
            fun coupon(name: String) = (0 until shown.childCount).map { shown.getChildAt(it) }.single { it.findViewById<TextView>(R.id.coupon_name).text == name }

            // The coin coupon opens the coin store: the ¥30 pack takes it, 30 - 2, and an order with it stays unpaid.
            StartTest.tap(list.window.decorView, coupon("Coin bonus"))
            val store = Robolectric.buildActivity(WaquV2BuyCoinActivity::class.java, started(list)).setup()
            val coins = store.get()
            val packs = coins.findViewById<RecyclerView>(R.id.coin_list)
            val submit = coins.findViewById<TextView>(R.id.coin_submit)
            // Once the first pack is priced, the user picks the second.
            waitFor { packs.childCount == 2 && submit.isEnabled }
            StartTest.tap(coins.window.decorView, packs.getChildAt(1))
            waitFor { submit.isEnabled }
            assertEquals("Coin bonus", coins.findViewById<TextView>(R.id.coin_coupon_name).text.toString())
            assertTrue(submit.text.toString(), Regex("Pay 28(\\.0)?").matches(submit.text))
            draw(coins, "coin-store-coupon")
            StartTest.tap(coins.window.decorView, submit)
            fun orders() = state.orders.values.filter { it.get("memberId") == member.get("memberId") }
            waitFor { orders().isNotEmpty() }
            val order = server.lastRequest("/v3/pay/orders")!!.json()
            assertEquals("9002" to "504", order.get("productId").asString to order.get("couponKey").asString)
            assertEquals(listOf("28" to 0), orders().map { it.get("price").asString to it.get("tradeState").asInt })
            // Closed, it takes its pay popup and its wait for the payment with it.
            store.pause().stop().destroy()

            // A VIP coupon opens the VIP store.
            StartTest.tap(list.window.decorView, coupon("New listener"))
            val members = Robolectric.buildActivity(BuyVipActivity::class.java, started(list)).setup()
            val vip = members.get()
            val goods = vip.findViewById<RecyclerView>(R.id.vip_goods)
            waitFor { goods.childCount == 2 }
            assertEquals(listOf("VIP 1 month", "VIP 12 months"), (0 until goods.childCount).map { goods.getChildAt(it).findViewById<TextView>(R.id.goods_name).text.toString() })
            draw(vip, "coupon-vip-store")
            members.pause().stop().destroy()
        } finally {
            coupons.forEach { it.getAsJsonArray("memberIds").remove(member.get("memberId")) }
        }
    }

    /**
     * Me's other served rows do what the wide page's handler does with their codes: "Messages" opens the message
     * centre, "Customer service" the support screen from the Me page (signed out too, as a visitor asking for account
     * help), "Listening history" the page's own History tab.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun eachMeRowOpensWhatItsCodeOpens() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800001109"), false), LoginData::class.java)
        AccountPrefs.login = login
        runBlocking { UserServiceImpl().login(login.token) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { main = it }
        waitFor { main.indexOfPage("tab_mine") >= 0 }
        StartTest.tap(main.window.decorView, main.binding().bottomTabBar.buttons[3])
        var mine: MineFragment? = null
        waitFor { mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment; (mine?.view?.findViewById<RecyclerView>(R.id.menu_list)?.childCount ?: 0) == 4 }
        val rows = mine!!.binding.menuList
        // The rows' debounce keeps the last touch's time, which an earlier test's clock may have left ahead of this one's.
        CommonUtils.lastClickTime = 0
        fun touch(title: String) {
            // Past the rows' debounce (600 ms), as a user's next touch comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            StartTest.tap(main.window.decorView, (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.vip_home_title_text).text == title })
        }

        touch("Messages")
        val centre = Robolectric.buildActivity(WaquV2NewsActivity::class.java, started(main, WaquV2NewsActivity::class.java)).setup()
        draw(centre.get(), "me-messages")
        centre.pause().stop().destroy()

        // The support screen learns where it was opened from and for whom: its bootstrap sends both.
        fun support(scene: String) {
            val asked = server.requests("/v3/customer-service/session/bootstrap").size
            touch("Customer service")
            val screen = Robolectric.buildActivity(CustomerServiceV3Activity::class.java, started(main, CustomerServiceV3Activity::class.java)).setup()
            waitFor { server.requests("/v3/customer-service/session/bootstrap").size > asked }
            val sent = server.lastRequest("/v3/customer-service/session/bootstrap")!!.json()
            assertEquals(scene to "WAQU_V2_MINE", sent.get("entryScene").asString to sent.get("sourcePage").asString)
            draw(screen.get(), "me-support-$scene")
            screen.pause().stop().destroy()
        }
        support("PROFILE")

        // From the Messages tab, "Listening history" goes back to the History tab.
        StartTest.tap(main.window.decorView, mine!!.binding.tabLayout.getTabAt(1)!!.view)
        waitFor { mine!!.binding.viewPager.currentItem == 1 }
        touch("Listening history")
        waitFor { mine!!.binding.viewPager.currentItem == 0 }
        draw(main, "me-history")

        runBlocking { (main.userService as UserServiceImpl).performLogout() }
        support("ACCOUNT_HELP")
    }

    /** The activity that [from] started last. */
    private fun started(from: android.app.Activity): Intent {
        var started: Intent? = null
        waitFor { (shadowOf(from).nextStartedActivity?.also { started = it } ?: started) != null }
        return started!!
    }

    /** The intent that [from] started for [type], past others it started meanwhile (the main screen's permission request). */
    private fun started(from: android.app.Activity, type: Class<*>): Intent {
        var started: Intent? = null
        waitFor { generateSequence { shadowOf(from).nextStartedActivity }.forEach { if (it.component?.className == type.name) started = it }; started != null }
        return started!!
    }

    /** [screen] laid out at 320×470 dp and at 360×780 dp, drawn to target/[name]-320.png and target/[name]-360.png. */
    private fun draw(screen: android.app.Activity, name: String) {
        for ((w, h) in listOf(320 to 470, 360 to 780)) {
            val density = screen.resources.displayMetrics.density
            val bitmap = Bitmap.createBitmap((w * density).toInt(), (h * density).toInt(), Bitmap.Config.ARGB_8888)
            val decor = screen.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, bitmap.width, bitmap.height)
            decor.draw(Canvas(bitmap))
            File("target/$name-$w.png").absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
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
