package com.fenlator.main.goods

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.route.Router
import com.fenlator.R
import com.fenlator.common.popup.IssuedCouponPopup
import com.fenlator.main.DrawerQuickMenuTest
import com.fenlator.main.MainActivity
import com.fenlator.main.SplashActivity
import com.fenlator.main.StartTest
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.ui.popup.PayResultPopup
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import java.time.Instant

/**
 * Me's member card opens the store, whose first tab, titled VIP, lists the VIP goods with their
 * prices; picking one asks the server its price with the member's best coupon, which the pay button
 * then shows. The drawer's
 * recharge button opens the coin store, whose coupon popup offers only the coupons the pack can take. The member page opened from a drama's buy entry shows
 * the coupons issued to the member in their popup.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class VipStoreTest {
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler()
    private var monitorBefore: NetworkMonitor? = null
    private var store: BuyActivity? = null
    private var main: MainActivity? = null

    @Before
    fun keepMonitor() {
        monitorBefore = ReflectionHelpers.getStaticField(NetworkMonitor::class.java, "instance")
    }

    @After
    fun signOutAndRestore() {
        (store?.userService as? UserServiceImpl)?.let { runBlocking { it.performLogout() } }
        (main?.userService as? UserServiceImpl)?.let { runBlocking { it.performLogout() } }
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
        ReflectionHelpers.setStaticField(NetworkMonitor::class.java, "instance", monitorBefore)
    }

    @Test
    fun vipTabListsGoodsAndQuotesThePickedOne() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // 10002 holds coupon 502: 10 off an order of 50 or more.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        val ordersBefore = server.requests("/v3/pay/orders").size

        val page = vipPageFromMe(app, null)
        fun shelf() = page.requireView().findViewById<RecyclerView>(R.id.vpf_package_list)

        // The first tab's title names the goods listed under it.
        assertEquals("VIP", store!!.findViewById<ViewGroup>(R.id.tab_layout).findViewById<TextView>(R.id.tv_title).text.toString())
        fun texts(id: Int) = (0 until shelf().childCount).map { shelf().getChildAt(it).findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("VIP 1 month", "VIP 12 months"), texts(R.id.tv_name))
        assertEquals(listOf("25", "198"), texts(R.id.tv_price))

        // The user picks the 12 months: its price is asked with the coupon, 198 - 10.
        shelf().getChildAt(1).performClick()
        waitFor { page.btnOpenVip.isEnabled }
        val quote = server.lastRequest("/v2/goods/computePrice")!!
        assertEquals("9102", quote.param("productId"))
        assertEquals("502", quote.param("couponKey"))
        assertTrue(page.btnOpenVip.text.toString().contains("188"))
        assertEquals(ordersBefore, server.requests("/v3/pay/orders").size)
    }

    /**
     * Me's member card ("Join VIP") opens the store through ActivityUtils, which the library's startup
     * provider points at the app on a device (no provider runs under the test): the page of its first
     * tab, once it lists the VIP goods. MainActivity is started by [intent].
     */
    private fun vipPageFromMe(app: android.content.Context, intent: Intent?): VipPurchaseFragment {
        com.blankj.utilcode.util.Utils.init(app as android.app.Application)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { main = it }
        waitFor { main.indexOfPage("tab_mine") >= 0 }
        main.binding().viewPager.currentItem = main.indexOfPage("tab_mine")
        var card: View? = null
        // The card takes its taps once it shows the member's data.
        waitFor { card = (main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment)?.view?.findViewById(R.id.unit_click); card?.hasOnClickListeners() == true }
        card!!.performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val store = Robolectric.buildActivity(BuyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { store = it }
        var page: VipPurchaseFragment? = null
        waitFor {
            // The page of the first tab (the pager's fragments are tagged by position).
            page = store.supportFragmentManager.findFragmentByTag("f0") as? VipPurchaseFragment
            page?.view?.findViewById<RecyclerView>(R.id.vpf_package_list)?.childCount == 2
        }
        return page!!
    }

    /**
     * A VIP order paid with WeChat shows its QR code with the order's time left counting down, and
     * a touch on "Save QR code" saves the code to the album; the order stays unpaid.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun wechatOrderShowsItsTimeLeftAndSavesItsCode() {
        val page = wechatOrder("13800008401")
        val app = page.requireContext().applicationContext
        val server = SearchStandIn.use()
        val state = server.state()
        val popup = page.wxPayImgPopup!!
        assertEquals("wxpay", server.lastRequest("/v3/pay/orders")!!.json().get("payMethod").asString)

        // The time left of the order's 15 minutes counts down.
        val left = popup.findViewById<TextView>(R.id.tv_wxpay_time_end)
        val timeLeft = Regex("Time left 14:5[0-9]")
        waitFor { timeLeft.matches(left.text) }
        val first = left.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(left.text.toString(), timeLeft.matches(left.text) && left.text.toString() != first)
        assertTrue(popup.isShow)

        val window = popup.dialog.window!!.decorView
        Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
            .let { b -> java.io.File("target/vip-wechat-qr.png").absoluteFile.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // "Save QR code" saves the code to the album.
        val save = popup.findViewById<TextView>(R.id.tv_order_save)
        assertEquals("Save QR code", save.text.toString())
        StartTest.tap(window, save)
        assertEquals(app.getString(R.string.mine_ewm_save_img_tip), toast())
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.contentResolver).insertStatements.last().uri)
        assertEquals(0, state.orders[popup.orderId.toLong()]!!.get("tradeState").asInt)
    }

    /** A WeChat order left unpaid: the 90th unpaid answer of its polling tells the member so, naming the order. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun unpaidOrderResultNamesTheOrder() {
        val page = wechatOrder("13800008402")
        val orderId = page.wxPayImgPopup!!.orderId

        // The order is polled once a second; 89 unpaid answers are counted already.
        page.pendingCount = 89
        fun result() = ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }
            .mapNotNull { find(it, PayResultPopup::class.java) }.firstOrNull()
        waitFor { result() != null }
        assertTrue(orderId.isNotEmpty())
        assertEquals(orderId, result()!!.orderId)
    }

    /**
     * A new member of [phone], signed in, opens the VIP store from Me, picks the 12 months and
     * WeChat, and pays: an unpaid order, shown by its QR code. Gives the store's page.
     */
    private fun wechatOrder(phone: String): VipPurchaseFragment {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The splash stores the site config (its pay methods) and goes on to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val page = vipPageFromMe(app, shadowOf(splash).nextStartedActivity)
        val screen = store!!.window.decorView
        val view = page.requireView()
        StartTest.tap(screen, view.findViewById<RecyclerView>(R.id.vpf_package_list).getChildAt(1))
        waitFor { page.btnOpenVip.isEnabled }
        StartTest.tap(screen, view.findViewById(R.id.vpf_wechat))
        StartTest.tap(screen, page.btnOpenVip)
        waitFor { page.wxPayImgPopup?.isShow == true }
        return page
    }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }

    /** The store opened by the drawer's VIP marks the pay method and the package chosen; its pay button reads while it waits for a price. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun storeMarksThePayMethodAndThePackageChosen() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The splash stores the site config (its pay methods, Alipay first) and goes on to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { main = it }
        val entries = main.binding().navigationView.findViewById<ViewGroup>(R.id.nav_daily_benefit_items)
        val vip = ArrayList<View>()
        waitFor { entries.findViewsWithText(vip, "VIP", View.FIND_VIEWS_WITH_TEXT); vip.isNotEmpty() }
        (vip.first().parent as View).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val store = Robolectric.buildActivity(BuyActivity::class.java, shadowOf(main).nextStartedActivity).setup().get().also { store = it }
        var page: VipPurchaseFragment? = null
        waitFor {
            page = store.supportFragmentManager.findFragmentByTag("f0") as? VipPurchaseFragment
            page?.view?.findViewById<RecyclerView>(R.id.vpf_package_list)?.childCount == 2
        }
        val view = page!!.requireView()
        // The pay button, disabled until a package is priced, reads: its words stand apart from its fill.
        val pay = page!!.btnOpenVip
        val line = drawn(pay).let { b -> (pay.height / 2 until pay.width - pay.height / 2).map { Color.luminance(b.getPixel(it, pay.height / 2)) } }
        assertTrue((line.max() + 0.05f) / (line.min() + 0.05f) >= 4.5f)
        // The chosen pay method (Alipay, the config's first) is drawn apart from the other; a tap on WeChat moves it.
        val methods = listOf(view.findViewById<View>(R.id.vpf_wechat), view.findViewById(R.id.vpf_ali))
        fun fills() = methods.map { drawn(it).getPixel(it.width / 10, it.height / 2) }
        val (wechat, alipay) = fills()
        assertNotEquals(wechat, alipay)
        methods[0].performClick()
        assertEquals(listOf(alipay, wechat), fills())
        // The package picked is selected and drawn apart from the other.
        val shelf = view.findViewById<RecyclerView>(R.id.vpf_package_list)
        shelf.getChildAt(1).performClick()
        waitFor { page!!.btnOpenVip.isEnabled }
        val rows = (0 until shelf.childCount).map { shelf.getChildAt(it) }
        assertEquals(listOf(false, true), rows.map { it.isSelected })
        assertNotEquals(drawn(rows[0]).getPixel(rows[0].width / 10, rows[0].height / 2), drawn(rows[1]).getPixel(rows[1].width / 10, rows[1].height / 2))
    }

    /** [view] drawn alone at its size. */
    private fun drawn(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * The drawer's coin top-up entry, named with the site's coin name, opens the coin store by a
     * touch; the ¥6 pack, picked by touch, takes only the coupon whose threshold it meets, and is priced with it;
     * its AI entry shows its icon.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun drawerRechargeOpensTheCoinStore() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // 10001 holds "New listener" (VIP, 5 off 20 or more) and "Coin bonus" (coins, 2 off 5 or more).
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The splash stores the site config (coins on, named "Bamboo beans") and goes on to the main screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { main = it }
        val section = main.binding().navigationView.findViewById<ViewGroup>(R.id.nav_daily_benefit_items)
        val found = ArrayList<View>()
        waitFor { section.findViewsWithText(found, "Top up Bamboo beans", View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
        DrawerQuickMenuTest.openDrawer(main)
        // The entry's label reads whole on its cell.
        val label = found.first() as TextView
        assertTrue(label.isShown && label.paint.measureText(label.text.toString()) <= label.width)
        DrawerQuickMenuTest.tap(main.window.decorView, label.parent as View)

        var started: Intent? = null
        waitFor { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        val store = Robolectric.buildActivity(BuyActivity::class.java, started).setup().get().also { store = it }
        var page: VipPurchaseFragment? = null
        waitFor {
            page = store.supportFragmentManager.findFragmentByTag("f0") as? VipPurchaseFragment
            page?.view?.findViewById<RecyclerView>(R.id.vpf_package_list)?.childCount == 2
        }
        val shelf = page!!.requireView().findViewById<RecyclerView>(R.id.vpf_package_list)
        fun texts(id: Int) = (0 until shelf.childCount).map { shelf.getChildAt(it).findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("60 Bamboo beans", "300 Bamboo beans"), texts(R.id.tv_name))
        assertEquals(listOf("6", "30"), texts(R.id.tv_price))

        // The ¥6 pack takes "Coin bonus" alone, and is priced with it: 6 - 2.
        StartTest.tap(store.window.decorView, shelf.getChildAt(0))
        waitFor { page!!.btnOpenVip.isEnabled }
        assertEquals("Coin bonus" to "-2", page!!.tvCouponDesc.text.toString() to page!!.tvCoupon.text.toString())
        val quote = server.lastRequest("/v2/goods/computePrice")!!
        assertEquals("9001" to "504", quote.param("productId") to quote.param("couponKey"))
        assertTrue(Regex("Pay 4(\\.0)?").matches(page!!.btnOpenVip.text))
        // The AI entry shows its icon, the stand-in's picture.
        val icon = store.findViewById<ImageView>(R.id.companionImage)
        waitFor { ((icon.drawable as? BitmapDrawable)?.bitmap?.width ?: 0) > 0 }
        assertEquals("Chat with Luna", store.findViewById<TextView>(R.id.companionNickname).text.toString())
        for ((w, h) in listOf(320 to 470, 360 to 780)) {
            val density = store.resources.displayMetrics.density
            val decor = store.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec((w * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((h * density).toInt(), View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
            java.io.File("target/coin-store-ai-$w.png").absoluteFile.outputStream().use { drawn(decor).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun issuedCouponsShowWhenTheMemberPageOpens() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // A monitor made before goOnline keeps its first state: the network is marked up on it.
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // 10001 holds coupons 501 and 504, not issued to it before.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data

        val from = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/waqu/v2/drama/detail").apply { intent.putExtra("id", 1002L) }.navigate()
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2DramaDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        waitFor { detail.catalogAdapter.itemCount > 0 }
        detail.binding.infoBuy.performClick()
        val members = Robolectric.buildActivity(BuyVipActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        // The popup shows in its own dialog window over the page.
        fun popup(page: BuyVipActivity = members) = ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }
            .mapNotNull { find(it, IssuedCouponPopup::class.java) }.firstOrNull { it.context === page }
        waitFor { (popup()?.binding?.couponList?.childCount ?: 0) == 2 }
        val row = popup()!!.binding.couponList.getChildAt(0)
        assertEquals("New listener", row.findViewById<TextView>(R.id.coupon_name).text.toString())
        assertEquals("5", row.findViewById<TextView>(R.id.coupon_price).text.toString())
        assertEquals(AccountPrefs.login!!.token, server.lastRequest("/v3/member/coupon/issued")!!.token())
        // The page under it names the plan of each VIP term.
        val goods = members.findViewById<RecyclerView>(R.id.vip_goods)
        waitFor { goods.childCount == 2 }
        assertEquals(listOf("VIP 1 month", "VIP 12 months"), (0 until goods.childCount).map { goods.getChildAt(it).findViewById<TextView>(R.id.goods_name).text.toString() })
        // Its close control closes it.
        val shown = popup()!!
        shown.findViewById<View>(R.id.issued_coupon_close).performClick()
        waitFor { shown.isDismiss }

        // Opened again with no new coupon issued, the popup (asked for once it shows) closes as the answer comes.
        val asked = server.requests("/v3/member/coupon/issued").size
        detail.binding.infoBuy.performClick()
        val again = Robolectric.buildActivity(BuyVipActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        waitFor { server.requests("/v3/member/coupon/issued").size > asked && popup(again) == null }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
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
