/*
 * Starts the app under Robolectric, queues the chapters fetched for drama 1001, opens the playing
 * screen, then picks the first option of the sleep-timer chooser. It then checks both the
 * controller's remaining time and the label under the controls. All work posted to the main looper
 * runs only when the test idles it, so each user action is followed by an idle. The test must
 * assign `app` before anything can fail, because that is what lets tearDown stop the timer and
 * release the shared player.
 */
package com.fenlator.main.playing

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.main.playlist.CurrentPlaylistFragment
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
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
import org.robolectric.shadows.ShadowDialog

/** The sleep timer from the player: the now-playing screen's timer button opens the sleep-timer chooser, and 15 minutes sets the player's timer. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayingSleepTimerTest {
    /**
     * Set only once startApp returns, so tearDown must check it before use.
     */
    private lateinit var app: FmApp

    @After
    fun tearDown() {
        // If the test failed before `app` was set, reading it would throw and hide the first
        // failure.
        if (::app.isInitialized) {
            (app.playerController as PlayerControllerImpl).cancelSleepTimer()
            // The timer is cancelled first, then the player held by PlayerHolder is released, so
            // no timer outlives the test.
            PlayerHolder.releasePlayer(app)
        }
    }

    @Test
    fun timerButtonSetsTheSleepTimer() {
        val start = StartTest()
        app = start.startApp() as FmApp
        SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // Every returned row becomes a media item; `songs.first()` below throws if the list is
        // empty.
        val songs = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        // Starts at the first song, at position 0 ms.
        app.playerController.playList(songs, songs.first(), 0L)
        Router.build(app).path("/playing").navigate()
        // navigate() only records the started intent; here the activity is built from that intent
        // and taken through setup().
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        playing.binding.controls.timerButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the timer button must not open the queue sheet.
        assertTrue(playing.supportFragmentManager.fragments.none { it is CurrentPlaylistFragment })
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // The first of the five options is the one expected to set 15 minutes.
        assertEquals(5, chooser.listView.adapter.count)
        chooser.listView.performItemClick(null, 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()

        val controller = app.playerController as PlayerControllerImpl
        // The value must be 840000 to 900000 ms, leaving room for time passed since the choice.
        assertTrue(controller.getStateFlow().value in 14 * 60_000L..15 * 60_000L)
        // The label is the formatted string for 15 minutes.
        assertEquals(app.getString(R.string.player_timer_minutes_left, 15),
            playing.binding.controls.root.findViewById<TextView>(R.id.timer_text).text.toString())
    }
}
