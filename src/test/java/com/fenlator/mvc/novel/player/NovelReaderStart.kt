package com.fenlator.mvc.novel.player

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule
import app.route.Router
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.utils.openNovelPlayer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant

/** The reader opened as the novel detail's read button opens it (NovelReaderTest's set-up), signed in as a stand-in member. */
object NovelReaderStart {

    fun open(novelId: Long, chapterId: Long, chapterIndex: Int): NovelPlayerFragment {
        signIn()
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openNovelPlayer(detail, novelId, chapterId, chapterIndex)
        var started: Intent? = null
        waitFor { (shadowOf(detail).nextStartedActivity?.also { started = it } ?: started) != null }
        return reader(started, NovelPlayerFragment::class.java)
    }

    /** The reader as a user reaches it: from MainActivity, novel 2001's detail, a touch on "Start reading" (the member has read none of it); a [phone] signs in a new member by it instead. */
    fun fromMain(phone: String? = null): NovelPlayerFragment {
        signIn(phone)
        runBlocking { NetworkModule.getApiService().deleteAllHistory(BatchRemoveBody(listOf(2001L))) }
        val detail = detailFromMain("/waqu/v2/novel/detail", 2001L, WaquV2NovelDetailActivity::class.java)
        waitFor { detail.catalogAdapter.itemCount > 0 && detail.binding.novelReading.text.toString() == "Start reading" }
        StartTest.tap(detail.window.decorView, detail.binding.novelReading)
        return reader(detail, NovelPlayerFragment::class.java)
    }

    /** The detail page of [id] that MainActivity opens by the route [path]. */
    fun <A : android.app.Activity> detailFromMain(path: String, id: Long, type: Class<A>): A {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Router.build(main).path(path).apply { intent.putExtra("id", id) }.navigate()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * A touch on the unlock popup's coin button ([coinButton]) over [screen]; the coin popup it opens, once it reads the
     * member's balance and its pay button reads what it does.
     */
    fun coinPopup(screen: android.app.Activity, coinButton: View): GoldCoinBuyPopup {
        // A site config stored by an earlier test would name the coins; this popup starts with none.
        app.settings.AppSettings.siteVirtualCurrencyName = ""
        StartTest.tap(coinButton.rootView, coinButton)
        waitFor { shown(screen, GoldCoinBuyPopup::class.java)?.binding?.let { it.goldBalance.text.startsWith("Balance: ") && it.goldSubmit.tag != null && it.goldSubmit.height > 0 } == true }
        return shown(screen, GoldCoinBuyPopup::class.java)!!
    }

    /** The view of [type] on [screen] or on the latest dialog's window, if one is there. */
    fun <V : View> shown(screen: android.app.Activity, type: Class<V>): V? {
        fun find(view: View): V? = if (type.isInstance(view)) type.cast(view)
            else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return listOfNotNull(screen.window.decorView, ShadowDialog.getLatestDialog()?.window?.decorView).firstNotNullOfOrNull { find(it) }
    }

    /** The signed-in member as the stand-in keeps it. */
    fun member() = SearchStandIn.use().state().user(AccountPrefs.profile!!.userId)

    /** Signs in stand-in member 10001, or a new member by [phone]. */
    fun signIn(phone: String? = null) {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(if (phone == null) server.signIn(10001) else state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
    }

    /** The reader ([type]) that [from] starts. */
    fun <F : androidx.fragment.app.Fragment> reader(from: android.app.Activity, type: Class<F>): F {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        return reader(shadowOf(from).nextStartedActivity, type)
    }

    private fun <F : androidx.fragment.app.Fragment> reader(started: Intent?, type: Class<F>): F {
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { type.isInstance(it) } }
        return screen.supportFragmentManager.fragments.filterIsInstance(type).single()
    }

    /** The reader's controls shown by a tap at the page's centre, as a user shows them. */
    fun showControls(player: NovelPlayerFragment) {
        if (player.isControlsVisible()) return
        StartTest.tap(player.requireActivity().window.decorView, player.viewBinding.pager)
        waitFor { player.isControlsVisible() }
    }

    /** Draws [screen] at [w] x [h] dp to [path], with the window [over] it (a dialog's) when given. */
    fun draw(screen: android.app.Activity, w: Int, h: Int, path: String, over: View? = null) {
        val density = screen.resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap((w * density).toInt(), (h * density).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in listOfNotNull(screen.window.decorView, over).distinct()) {
            window.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, bitmap.width, bitmap.height)
            window.draw(canvas)
        }
        java.io.File(path).absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The text of the chapter's page once the pager has built it. */
    fun pageText(player: NovelPlayerFragment, chapterId: Long): CharSequence? =
        player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == chapterId }?.takeIf { it.view != null }?.binding?.tvContent?.text

    fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
