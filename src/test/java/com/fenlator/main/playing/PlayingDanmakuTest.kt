package com.fenlator.main.playing

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import app.route.Router
import app.settings.AppSettings
import com.fenlator.FmApp
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.view.ViewGroup
import com.fenlator.R
import com.fenlator.mvc.mine.SignedInMemberTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.time.Instant

/** The now-playing screen shows the playing chapter's danmaku from the stand-in, and its barrage composer sends one or refuses it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayingDanmakuTest {
    private lateinit var app: FmApp
    private var playing: PlayingActivity? = null
    private var tipsEligibleAt = 0L

    @After
    fun tearDown() {
        // Logged out through the app (local state only), then the player is released.
        playing?.let { StartTest.signOut(it.userService); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        if (::app.isInitialized) AppSettings.buyTipsNextEligibleAt = tipsEligibleAt
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
    }

    @Test
    fun danmakuListShowsAndSendReachesStandIn() {
        // Danmaku on, the app's default (an earlier test of this process may have switched it off).
        AppSettings.playerDanmakuEnabled = true
        val (screen, server) = openPlaying()
        waitFor { screen.danmakuItems.isNotEmpty() }
        assertEquals("100202", server.lastRequest("/v2/detail/barrageList")!!.param("chapterId"))
        assertEquals(listOf("The ink smells of rain", "June writes back!"), screen.danmakuItems.map { it.content })

        // The barrage button opens the composer; typed text and Send: the stand-in receives it for
        // the playing chapter, and the composer clears.
        assertEquals(View.VISIBLE, screen.binding.controls.barrageButton.visibility)
        val composer = openComposer(screen)
        composer.binding.barrageInput.setText("  Rain again tonight  ")
        composer.binding.barrageSend.performClick()
        waitFor { server.lastRequest("/v3/moderation/barrages/send") != null }
        val sent = server.lastRequest("/v3/moderation/barrages/send")!!.json()
        assertEquals("Rain again tonight", sent.get("content").asString)
        assertEquals(100202L, sent.get("chapterId").asLong)
        waitFor { composer.binding.barrageInput.text.isEmpty() && composer.binding.barrageInput.isEnabled }
        // The cover with danmaku on: the toast says it went up on the screen (ToastUtils' own layout).
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val toast = { ShadowToast.getLatestToast()?.let { it.view?.let(::find)?.text?.toString() ?: "(toast without text view)" } }
        waitFor { toast() != null }
        assertEquals(screen.getString(R.string.send_danmuku_success), toast())
    }


    @Test
    fun composerRefusesEmptyAndTooLongText() {
        val (screen, server) = openPlaying()
        val composer = openComposer(screen)
        val sendsBefore = server.requests("/v3/moderation/barrages/send").size
        for ((text, message) in listOf("   " to R.string.danmaku_empty_error, "x".repeat(81) to R.string.danmaku_too_long_error)) {
            composer.binding.barrageInput.setText(text)
            // Send from the keyboard (the button is disabled for such text).
            composer.binding.barrageInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(screen.getString(message), composer.binding.barrageError.text.toString())
        }
        assertEquals(sendsBefore, server.requests("/v3/moderation/barrages/send").size)
    }

    private fun openPlaying(): Pair<PlayingActivity, stubs.backend.BackendStandIn> {
        val start = StartTest()
        app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // A member (identity 2) signed in, for a members' chapter: 100202 of drama 1002.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // The purchase tips (past a paid chapter's midpoint) were shown a moment ago, so they stay closed.
        tipsEligibleAt = AppSettings.buyTipsNextEligibleAt
        AppSettings.buyTipsNextEligibleAt = System.currentTimeMillis() + 3_600_000L
        val songs = runBlocking { DramaApi.getApi().getChapterList(1002L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        // The chapter alone in the queue, so the player stays on it.
        app.playerController.playList(listOf(songs[1]), songs[1], 0L)
        // The screen opens once the chapter is the player's current item, as after a tap on it.
        waitFor { app.playerController.currentSong.value != null }
        Router.build(app).path("/playing").navigate()
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        playing = screen
        return screen to server
    }

    /** The barrage button's composer, once laid out (its listeners are set then). */
    private fun openComposer(screen: PlayingActivity): BarrageComposerPopup {
        screen.binding.controls.barrageButton.performClick()
        waitFor { screen.barrageComposer?.layoutDone == true && !screen.barrageLocked }
        return screen.barrageComposer!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
