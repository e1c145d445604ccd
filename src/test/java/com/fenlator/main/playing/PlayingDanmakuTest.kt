package com.fenlator.main.playing

import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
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
import com.fenlator.service.AudioFocusController
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.time.Instant

/** G7: the now-playing screen shows the playing chapter's danmaku from the stand-in, and its barrage button opens the composer. */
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
        playing?.let { it.userService.logout(it, fastLogout = true); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        if (::app.isInitialized) AppSettings.buyTipsNextEligibleAt = tipsEligibleAt
    }

    @Test
    fun danmakuListShowsAndComposerOpens() {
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
        PlayerHolder.servicePlayer = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val songs = runBlocking { DramaApi.getApi().getChapterList(1002L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        app.playerController.playList(songs, songs[1], 0L)
        Router.build(app).path("/playing").navigate()
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        playing = screen

        waitFor { screen.danmakuItems.isNotEmpty() }
        assertEquals("100202", server.lastRequest("/v2/detail/barrageList")!!.param("chapterId"))
        assertEquals(listOf("The ink smells of rain", "June writes back!"), screen.danmakuItems.map { it.content })

        // The barrage button opens the composer.
        assertEquals(View.VISIBLE, screen.binding.controls.barrageButton.visibility)
        screen.binding.controls.barrageButton.performClick()
        waitFor { screen.barrageComposer != null && !screen.barrageLocked }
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
