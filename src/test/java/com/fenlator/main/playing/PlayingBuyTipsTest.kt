package com.fenlator.main.playing

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import app.media2.LoginData
import app.route.Router
import app.settings.AppSettings
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.mine.SignedInMemberTest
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.time.Instant

/** A member playing a members' chapter past its midpoint is shown the buy tips popup. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayingBuyTipsTest {
    private lateinit var app: FmApp
    private var playing: PlayingActivity? = null
    private var tipsEligibleAt = 0L

    @After
    fun tearDown() {
        playing?.let { it.buyTipsPopup?.dismiss(); StartTest.signOut(it.userService); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        if (::app.isInitialized) AppSettings.buyTipsNextEligibleAt = tipsEligibleAt
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
    }

    @Test
    fun membersChapterPastItsMidpointShowsBuyTips() {
        val start = StartTest()
        app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // A member (identity 2) on a members' chapter: 100202 of drama 1002; the tips may show now.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        tipsEligibleAt = AppSettings.buyTipsNextEligibleAt
        AppSettings.buyTipsNextEligibleAt = 0L
        val songs = runBlocking { DramaApi.getApi().getChapterList(1002L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        app.playerController.playList(songs, songs[1], 0L)
        Router.build(app).path("/playing").navigate()
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        playing = screen
        // The member drags the seek bar past the chapter's midpoint (30 s of its 60 s).
        waitFor { PlayerHolder.servicePlayer?.playbackState == Player.STATE_READY }
        screen.playerService.seekTo(31_000L)

        // Past the midpoint the collector builds and shows the tips (before this fix, building them crashed the app).
        waitFor { screen.buyTipsPopup != null }
        val tips = screen.buyTipsPopup!!
        assertEquals(app.getString(R.string.str_open_vip_now), tips.binding.tipsMember.text.toString())
        assertTrue(AppSettings.buyTipsNextEligibleAt > System.currentTimeMillis())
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
