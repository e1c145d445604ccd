package com.fenlator.main

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.service.ChapterPlaybackTest
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.service.PlayerHolder
import com.fenlator.service.TimedAudioTrack
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The drawer's sleep timer, set to 15 minutes, pauses the app's player (MusicService's) when it
 * runs out: a chapter tapped on the drama detail is playing by then.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The timer reads the wall clock: the player's package runs on the test's clock (idleFor moves it),
// and so does the audio output.
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class], instrumentedPackages = ["com.fenlator.service"])
class SleepTimerTest {
    private lateinit var app: FmApp
    private var detail: WaquV2DramaDetailActivity? = null

    @After
    fun tearDown() {
        detail?.let { StartTest.signOut(it.userService); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
    }

    @Test
    fun drawerSleepTimerPausesPlayback() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while a chapter plays).
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val controller = app.playerController as PlayerControllerImpl
        val player = PlayerHolder.servicePlayer!!

        main.binding().navigationView.findViewById<View>(R.id.action_timer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.getStateFlow().value in 14 * 60_000L..15 * 60_000L)

        // Half a minute before the timer runs out, a chapter (a minute long) is tapped on the detail and plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14).plusSeconds(30))
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        waitFor { player.isPlaying }
        assertTrue(player.playWhenReady)
        assertTrue(controller.getStateFlow().value > 0L)

        // The timer runs out and pauses it, before the chapter's end.
        waitFor { controller.getStateFlow().value == 0L }
        assertFalse(player.playWhenReady)
        // The player's own thread reports the pause: its state is awaited.
        waitFor { controller.getEventFlow().value == PlaybackState.PausedState.INSTANCE }
        assertEquals(PlaybackState.PausedState.INSTANCE, controller.getEventFlow().value)
        assertTrue(player.currentPosition < 60_000L)
    }

    private fun waitFor(condition: () -> Boolean) = ChapterPlaybackTest.waitFor(condition = condition)
}
