package com.fenlator.main

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.AudioFocusController
import com.fenlator.service.PlaybackMode
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerControllerImpl
import com.fenlator.service.PlayerHolder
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.time.Instant

/** B7: the drawer's sleep timer, set to 15 minutes, pauses the app's player when it runs out. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The timer reads the wall clock: the player's package runs on the test's clock (idleFor moves it).
@Config(shadows = [StartTest.ConfigSource::class], instrumentedPackages = ["com.fenlator.service"])
class SleepTimerTest {
    private lateinit var app: FmApp

    @After
    fun tearDown() { if (::app.isInitialized) PlayerHolder.releasePlayer(app) }

    @Test
    fun drawerSleepTimerPausesPlayback() {
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The service's player, as MusicService registers it; a local track plays in a loop.
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        PlayerHolder.servicePlayer = player
        val controller = app.playerController as PlayerControllerImpl
        val wav = File(app.cacheDir, "silence.wav").apply { writeBytes(silentWav()) }
        val track = MediaItem.Builder().setMediaId("1#9").setUri(Uri.fromFile(wav)).build()
        controller.queue.setPlaybackMode(PlaybackMode.SingleLoop)
        controller.setQueue(listOf(track), track, 0L)
        val end = Instant.now().plusSeconds(10)
        while (!player.isPlaying && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5)
        }
        assertTrue(player.isPlaying)

        main.binding().navigationView.findViewById<View>(R.id.action_timer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, 0, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.getStateFlow().value in 14 * 60_000L..15 * 60_000L)
        assertTrue(player.playWhenReady)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(2))
        assertEquals(0L, controller.getStateFlow().value)
        assertFalse(player.playWhenReady)
        assertEquals(PlaybackState.PausedState.INSTANCE, controller.getEventFlow().value)
    }

    /** Ten seconds of 8 kHz mono 16-bit silence as a WAV file. */
    private fun silentWav(): ByteArray {
        val data = 160000
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
            putShort(2); putShort(16); put("data".toByteArray()); putInt(data)
        }
        return header.array() + ByteArray(data)
    }
}
