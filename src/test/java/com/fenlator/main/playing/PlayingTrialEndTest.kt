package com.fenlator.main.playing

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.main.BrowserActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.SplashActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.ChapterPlaybackTest
import com.fenlator.service.PlayerHolder
import com.fenlator.service.TimedAudioTrack
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PayResultPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.PreOrderPopup
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant
import java.util.TimeZone

/**
 * A member who hasn't bought a paid chapter plays its trial from the drama detail; the
 * player stops at the trial's end and, the member's coins not covering the price, the coin store
 * opens, the pay method and the goods chosen marked; with coins enough, the member unlocks the
 * chapter with them and it plays on. An episode tapped on the detail after a trial stopped at its
 * end plays.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class])
class PlayingTrialEndTest : OnlinePageTest() {
    private lateinit var app: FmApp
    private var playing: PlayingActivity? = null

    @After
    fun tearDown() {
        playing?.let { StartTest.signOut(it.userService); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun trialOfAPaidChapterEndsInTheCoinStore() {
        val server = SearchStandIn.server
        val ordersBefore = server.requests("/v2/pay/order/media/place").size
        val resourcesBefore = server.requests("/v3/detail/chapterResource").size
        // A member of no coins; "The Wreck" (100103 of drama 1001) costs 10 coins and has a 3 s trial.
        val screen = playTheWreck("13800004501", coins = 0)

        // The player stops at the trial's end (3 s of the chapter's 10) and the coin store opens.
        waitFor { buyPopupOf(screen) != null }
        assertTrue(screen.trialMode)
        assertEquals(View.VISIBLE, screen.binding.titleBar.trialTag.visibility)
        // Not played past the trial (the test's audio output may end the 3 s item between two
        // progress ticks, so the last position read may fall short of it).
        assertTrue(app.playerController.positionFlow.value as Long <= 4000L)
        assertEquals(PlayMediaBuyPopup.Type.COIN, buyPopupOf(screen)!!.buyType)
        assertEquals("Pay now", buyPopupOf(screen)!!.binding.btnPay.text.toString())
        assertNotNull(buyPopupOf(screen)!!.binding.btnPay.background)
        // The pay method chosen is the one marked (tinted): tapping Alipay moves the mark from WeChat to it.
        val rows = buyPopupOf(screen)!!.binding.let { listOf(it.wechat, it.alipay) }
        fun marks() = rows.map { (it.background.current as GradientDrawable).color?.defaultColor == 0xFFEAF0FD.toInt() }
        assertEquals(listOf(true, false), marks())
        rows[1].performClick()
        assertEquals(listOf(false, true), marks())
        // The goods tapped on the shelf is marked the same way, and the coupon row says its label once.
        val popup = buyPopupOf(screen)!!
        val shelf = shelfOf(popup)
        shelf.getChildAt(1).performClick()
        waitFor { popup.binding.btnPay.isEnabled }
        val goods = (0 until shelf.childCount).map { shelf.getChildAt(it) }
        assertEquals(listOf(false, true), goods.map { it.isSelected })
        assertEquals(listOf(false, true), goods.map { (it.background?.current as? GradientDrawable)?.color?.defaultColor == 0xFFEAF0FD.toInt() })
        assertEquals(listOf("My coupons", "No coupon available"), listOf(popup.binding.tvCouponLabel, popup.binding.tvCouponName).map { it.text.toString() })
        // The trial played is The Wreck's (the next chapter may be asked for too, ahead of its turn).
        assertTrue(server.requests("/v3/detail/chapterResource").drop(resourcesBefore).any { it.json().get("chapterId").asString == "100103" })
        assertEquals(ordersBefore, server.requests("/v2/pay/order/media/place").size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun memberWithCoinsUnlocksTheTrialChapterAndItPlaysOn() {
        val server = SearchStandIn.server
        val ordersBefore = server.requests("/v2/pay/order/media/place").size
        val screen = playTheWreck("13800004502", coins = 50, fromMain = true)

        // At the trial's end the coin popup offers the chapter at its price in coins: 10 (0.1 * 100).
        waitFor { coinPopupOf(screen)?.let { it.binding.btnAction.tag == "2" && it.binding.ivCover.drawable != null } == true }
        val views = coinPopupOf(screen)!!.binding
        assertEquals(CoinNameHelper.getLocalizedString(screen, R.string.str_coin_n_zhudou, "10"), views.tvChapterPrice.text.toString())
        assertEquals(listOf("The Wreck", "My Bamboo beans: 50", "Unlock with 10 Bamboo beans"), listOf(views.tvTitle, views.tvBalance, views.btnAction).map { it.text.toString() })
        // The cover is a thumbnail beside the title: the texts and the action lie whole on screen at both sizes
        // (the screen's window, which the tap below goes to, is of the second).
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(screen, w, h, "target/coin-unlock-$w.png")
            assertTrue(views.ivCover.height <= 64 * screen.resources.displayMetrics.density)
            for (text in listOf(views.tvHeader, views.tvTitle, views.tvDuration, views.tvChapterTitle, views.tvEpisodeIndex, views.tvChapterPrice, views.tvVipPrice, views.tvBalance, views.btnAction)) {
                val at = IntArray(2).also { text.getLocationInWindow(it) }
                assertTrue("$w: ${text.text}", text.isShown && text.height > 0 && at[1] >= 0 && at[1] + text.height <= screen.window.decorView.height)
            }
        }
        StartTest.tap(screen.window.decorView, views.btnAction)

        // The chapter is bought with coins (10 of the 50) and plays on past the trial.
        waitFor { server.requests("/v2/pay/order/media/place").size == ordersBefore + 1 }
        val order = server.lastRequest("/v2/pay/order/media/place")!!.json()
        assertEquals(1001L, order.get("businessId").asLong)
        assertEquals(100103L, order.get("chapterId").asLong)
        // The stand-in logs a request before it answers it: the balance is charged once it has answered.
        waitFor { server.state().user(memberId).get("bambooBeanBalance").asBigDecimal.toPlainString() == "40" }
        waitFor { !screen.trialMode && app.playerController.positionFlow.value as Long > 4000L }
        assertEquals(View.GONE, screen.binding.titleBar.trialTag.visibility)
        // What plays on is The Wreck itself, not the chapter after it.
        assertEquals("The Wreck", PlayerHolder.servicePlayer!!.currentMediaItem?.mediaMetadata?.title?.toString())
        assertEquals("The Wreck", screen.binding.titleBar.subtitleText.text.toString())
    }

    /**
     * From the main screen The Wreck plays its whole 3 s trial, and at its end playback stops and the
     * coin popup opens (drawn at 360 and 320 dp); closed, and play touched a moment later, the trial plays
     * again and stops at its end, and nothing is ordered.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trialPlaysToItsEndAndStopsThereAgainAfterThePopup() = trialStopsAtItsEndTwice(playTheWreck("13800004505", coins = 50, fromMain = true), "row")

    /** From the main screen Signal's end goes on to Static, and Static's end to The Wreck, whose trial plays as from its row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trialReachedByTheChapterBeforeEndsAsFromItsRow() {
        val screen = playTheWreck("13800004506", coins = 50, fromMain = true, row = "Signal")
        val player = PlayerHolder.servicePlayer!!
        for ((chapter, next) in listOf("Signal" to "Static", "Static" to "The Wreck")) {
            inTime { player.currentMediaItem?.mediaMetadata?.title?.toString() == chapter && player.isPlaying }
            app.playerController.seekTo(58_000L)
            inTime { player.currentMediaItem?.mediaMetadata?.title?.toString() == next }
        }
        trialStopsAtItsEndTwice(screen, "next")
    }

    private fun trialStopsAtItsEndTwice(screen: PlayingActivity, path: String) {
        val orders = SearchStandIn.server.requests("/v2/pay/order/media/place").size
        val player = PlayerHolder.servicePlayer!!
        for (round in 1..2) {
            var played = 0L
            inTime { coinPopupOf(screen).also { if (it == null) played = maxOf(played, player.currentPosition) } != null }
            assertTrue("$round: $played", played > 2500L)
            assertFalse(player.isPlaying)
            assertEquals("The Wreck", screen.binding.titleBar.subtitleText.text.toString())
            // The seek bar marks the trial's end: 3 s of the chapter's 60.
            assertEquals(3000f / 60000, screen.binding.controls.seekBar.trialMarkerRatio!!, 0.0001f)
            val popup = coinPopupOf(screen)!!
            waitFor { popup.binding.btnAction.tag == "2" && popup.binding.ivCover.drawable != null }
            for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(screen, w, h, "target/trial-end-$path-$round-$w.png")
            StartTest.tap(screen.window.decorView, popup.binding.btnClose)
            val closed = SystemClock.uptimeMillis()
            inTime { coinPopupOf(screen) == null && SystemClock.uptimeMillis() > closed + 1000L }
            if (round == 1) StartTest.tap(screen.window.decorView, screen.binding.controls.playButton)
        }
        assertEquals(orders, SearchStandIn.server.requests("/v2/pay/order/media/place").size)
    }

    /** Static, played from the detail, runs on into The Wreck, whose trial (10001 is no member) stops at its end; Signal tapped on the detail then plays. */
    @Test
    fun episodeTappedAfterATrialEndedPlays() {
        // Frames come as the test moves its clock: the turning covers ask for them while a chapter plays.
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Static")
        val player = PlayerHolder.servicePlayer!!
        waitFor { player.isPlaying }
        app.playerController.seekTo(58_000L)
        // In short steps of the test's clock, so that the audio, loaded as it plays, reaches the trial's end with it.
        ChapterPlaybackTest.waitFor(10L) { player.currentMediaItem?.mediaMetadata?.title?.toString() == "The Wreck" && app.playerController.positionFlow.value as Long >= 2_999L && !player.isPlaying }

        ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        waitFor { player.currentMediaItem?.mediaMetadata?.title?.toString() == "Signal" && player.isPlaying }
        StartTest.signOut(detail.userService)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * At the trial's end a member of no coins, come in through the splash and the main screen,
     * buys 300 beans once the goods have arrived: the WeChat QR code (its rows read whole, in India's
     * zone as in UTC) and the Alipay order count down from their 15 minutes, and the order's Pay now
     * opens its pay page; it stays unpaid until it is paid, then the beans bought unlock The Wreck.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun coinOrderPlacedAtTheTrialsEndIsPaidAndUnlocksTheChapter() {
        val server = SearchStandIn.server
        val screen = playTheWreck("13800004504", coins = 0, fromMain = true)
        waitFor { buyPopupOf(screen) != null }
        val popup = buyPopupOf(screen)!!
        assertEquals("My Bamboo beans: 0", popup.binding.tvCoin.text.toString())
        val shelf = shelfOf(popup)
        assertEquals("300 Bamboo beans", shelf.getChildAt(1).findViewById<TextView>(R.id.tv_name).text.toString())
        shelf.getChildAt(1).performClick()
        waitFor { popup.binding.btnPay.isEnabled }

        // With WeChat Pay the order is a QR code, counting down its 15 minutes whatever the device's
        // zone, its rows read whole; the member closes it with a touch beside it.
        val zone = TimeZone.getDefault()
        try {
            for (id in listOf("Asia/Kolkata", "UTC")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                val before = popup.wxPayPopup
                popup.binding.btnPay.performClick()
                waitFor { popup.wxPayPopup.let { it !== before && it?.isShow == true } }
                val qr = popup.wxPayPopup!!
                val qrLeft = qr.findViewById<TextView>(R.id.tv_wxpay_time_end)
                waitFor { qrLeft.text.isNotEmpty() }
                assertTrue("$id: ${qrLeft.text}", Regex("Time left 14:5[0-9]").matches(qrLeft.text))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                for (row in listOf(R.id.tv_manual, R.id.tv_name, R.id.tv_order_id, R.id.tv_pay_price, R.id.tv_wxpay_time_end).map { qr.findViewById<TextView>(it) }) {
                    val shown = Rect()
                    assertTrue(row.text.toString(), row.getGlobalVisibleRect(shown) && shown.height() == row.height && row.layout.height <= row.height - row.totalPaddingTop - row.totalPaddingBottom)
                }
                val sheet = IntArray(2).also { qr.popupContentView.getLocationInWindow(it) }
                touch(screen, screen.window.decorView.width / 2f, sheet[1] / 2f)
                assertFalse(qr.isShow)
            }
        } finally {
            TimeZone.setDefault(zone)
        }

        // With Alipay, the order's popup counts down from 15:00, and its Pay now opens the order's pay page.
        popup.binding.alipay.performClick()
        popup.binding.btnPay.performClick()
        waitFor { popup.preOrderPopup?.isShow == true }
        val order = popup.preOrderPopup!!
        assertEquals("alipay", server.lastRequest("/v3/pay/orders")!!.json().get("payMethod").asString)
        val left = PreOrderPopup.timesViewOf(order).text.toString()
        assertTrue(left, Regex("已剩14:5[0-9]分钟").matches(left))
        PreOrderPopup.handleClick(order)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component?.className)
        assertEquals("https://pay.example/alipay?order=${order.orderId}", opened.getStringExtra("url"))

        // Unpaid, nothing is credited and the trial stays; once paid, the 300 beans unlock The Wreck (10).
        val polls = "/v2/pay/order/detail/${order.orderId}"
        waitFor { server.requests(polls).size >= 2 }
        assertEquals("0", server.state().user(memberId).get("bambooBeanBalance").asBigDecimal.toPlainString())
        assertTrue(screen.trialMode)
        server.markPaid(order.orderId.toLong())
        waitFor { server.state().user(memberId).get("bambooBeanBalance").asBigDecimal.toPlainString() == "290" }
        waitFor { !screen.trialMode }
        assertEquals("100103", server.lastRequest("/v2/pay/order/media/place")!!.json().get("chapterId").asString)
        assertEquals("The Wreck", screen.binding.titleBar.subtitleText.text.toString())
    }

    /** A coin order left unpaid at the trial's end: the 90th unpaid answer of its polling tells the member so, naming the order. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun unpaidCoinOrderResultNamesTheOrder() {
        val screen = playTheWreck("13800004507", coins = 0, fromMain = true)
        waitFor { buyPopupOf(screen) != null }
        val popup = buyPopupOf(screen)!!
        shelfOf(popup).getChildAt(1).performClick()
        waitFor { popup.binding.btnPay.isEnabled }
        popup.binding.alipay.performClick()
        popup.binding.btnPay.performClick()
        waitFor { popup.preOrderPopup?.isShow == true }
        val orderId = popup.preOrderPopup!!.orderId
        // Pay now opens the order's pay page and starts polling the order.
        PreOrderPopup.handleClick(popup.preOrderPopup!!)

        // The order is polled once a second; 89 unpaid answers are counted already.
        popup.retryCount = 89
        fun find(view: View): PayResultPopup? = view as? PayResultPopup
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        fun result() = ShadowDialog.getShownDialogs().mapNotNull { it.window?.decorView }.firstNotNullOfOrNull { find(it) }
        waitFor { result() != null }
        assertTrue(orderId.isNotEmpty())
        assertEquals(orderId, result()!!.orderId)
    }

    private var memberId = 0L

    /** A member of [coins] coins, signed in, plays [row] ("The Wreck" unless named) from the drama detail and opens the player. */
    private fun playTheWreck(phone: String, coins: Int, fromMain: Boolean = false, row: String = "The Wreck"): PlayingActivity {
        // Frames come as the test moves its clock: the turning covers ask for them while the trial plays.
        ShadowChoreographer.setPaused(true)
        val start = StartTest()
        app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        val user = state.createUser(phone).apply { addProperty("bambooBeanBalance", coins) }
        memberId = user.get("memberId").asLong
        AccountPrefs.login = Gson().fromJson(state.signIn(user, false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        val from = if (fromMain) mainScreen() else Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/waqu/v2/drama/detail").apply { intent.putExtra("id", 1001L) }.navigate()
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2DramaDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        waitFor { detail.catalogAdapter.itemCount == 4 }

        // The user taps the episode; the detail opens the player on it.
        val holder = detail.catalogAdapter.createViewHolder(detail.binding.catalogList, 0).also { detail.catalogAdapter.bindViewHolder(it, if (row == "Signal") 0 else 2) }
        assertEquals(row, holder.height.tvName.text.toString())
        holder.itemView.performClick()
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            .also { playing = it }
    }

    /** The app starts: the splash stores the site config (its coin name) and goes on to the main screen. */
    private fun mainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun coinPopupOf(screen: PlayingActivity): PlayDramaUseCoinPopup? {
        val decor = screen.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<PlayDramaUseCoinPopup>().firstOrNull()
    }

    private fun buyPopupOf(screen: PlayingActivity): PlayMediaBuyPopup? {
        val decor = screen.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<PlayMediaBuyPopup>().firstOrNull()
    }

    /** The popup's goods shelf, once its goods have arrived and are laid out (two or more of them). */
    private fun shelfOf(popup: PlayMediaBuyPopup): RecyclerView {
        fun shelf() = popup.getFragmentAt(0)?.view?.findViewById<RecyclerView>(R.id.product_shelf)
        waitFor { (shelf()?.childCount ?: 0) > 1 }
        return shelf()!!
    }

    /** A finger's tap at ([x], [y]) of the screen's window. */
    private fun touch(screen: PlayingActivity, x: Float, y: Float) {
        val decor = screen.window.decorView
        val at = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(at, at, action, x, y, 0).also { decor.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for [condition] with the test's clock kept to the wall clock, as the player's audio output reads both. */
    private fun inTime(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(20)
        var at = System.nanoTime()
        while (!condition() && Instant.now().isBefore(end)) {
            Thread.sleep(10)
            System.nanoTime().let { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(it - at)); at = it }
        }
        assertTrue(condition())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(20)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
