package com.fenlator.service

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.lifecycle.MutableLiveData
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.settings.AppSettings
import apiresult.ApiResult
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.report.ReportProcessor
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.runBlocking
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import com.fenlator.storage.db.MusicDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration
import java.time.Instant
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The app's player plays a queued track through Media3 (the service's player, as MusicService builds it). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerControllerPlaybackTest {

    @Test
    fun queuedTrackPlaysAndPauses() {
        val app = RuntimeEnvironment.getApplication()
        val track = MediaItem.Builder().setMediaId("1#5").setUri(Uri.fromFile(silentWav(app.cacheDir))).build()
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app)) { noReports }

        controller.setQueue(listOf(track), track, 0L)
        waitFor({ "state=${player.playbackState} error=${player.playerError} pwr=${player.playWhenReady} supp=${player.playbackSuppressionReason}" }) { player.playbackState == Player.STATE_READY && player.isPlaying }

        assertTrue(controller.isPrepared())
        assertEquals("1#5", controller.getCurrentSong().value?.mediaId)
        assertEquals("1#5", AppSettings.currentSongId)

        controller.pause()
        waitFor({ "still playing" }) { !player.isPlaying }
        assertFalse(player.isPlaying)
        assertEquals(PlaybackState.PausedState.INSTANCE, controller.getEventFlow().value)
        controller.destroy()
        player.release()
    }

    /** While an item plays, the now-playing screen's position flow follows the player. */
    @Test
    fun positionFollowsPlayback() {
        val app = RuntimeEnvironment.getApplication()
        val track = MediaItem.Builder().setMediaId("1#7").setUri(Uri.fromFile(silentWav(app.cacheDir))).build()
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app)) { noReports }
        controller.setQueue(listOf(track), track, 0L)
        waitFor({ "not playing" }) { player.isPlaying }

        waitFor({ "position ${controller.getPositionFlow().value} player ${player.currentPosition}" }) {
            controller.getPositionFlow().value >= 1_000L
        }
        assertTrue(controller.getPositionFlow().value <= player.currentPosition)
        controller.destroy()
        player.release()
    }

    /** A playback error resolves the item again and restarts it where it failed (RecoverPlaybackErrorJob). */
    @Test
    fun playbackErrorRestartsTheItem() {
        val app = RuntimeEnvironment.getApplication()
        val track = MediaItem.Builder().setMediaId("1#8").setUri(Uri.fromFile(silentWav(app.cacheDir))).build()
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app)) { noReports }
        controller.setQueue(listOf(track), track, 0L)
        waitFor({ "not playing" }) { player.isPlaying }
        player.seekTo(5_000L)

        PlayerEventListener(controller).onPlayerError(PlaybackException("lost", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED))
        waitFor({ "recovered=${controller.recovered} playing=${player.isPlaying}" }) { controller.recovered && player.isPlaying }

        assertTrue("position ${player.currentPosition}", player.currentPosition >= 5_000L)
        assertEquals(track.localConfiguration?.uri, player.currentMediaItem?.localConfiguration?.uri)
        controller.destroy()
        player.release()
    }

    /**
     * A streamed chapter (the app's "netease" uri, no URL yet) gets its play URL from the
     * backend through the interceptor chain and plays from it.
     */
    @Test
    fun streamedChapterPlaysFromItsResolvedUrl() {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        val app = RuntimeEnvironment.getApplication()
        val chapter = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows.first()
        val item = MediaUtils.toMediaItem(chapter)
        assertEquals("netease", item.localConfiguration?.uri?.scheme)
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app)) { quietReports }

        controller.setQueue(listOf(item), item, 0L)
        waitFor({ "state=${player.playbackState} error=${player.playerError} ${server.requests().takeLast(2)}" }) { player.isPlaying }

        assertEquals("100101", server.lastRequest("/v3/detail/chapterResource")!!.json().get("chapterId").asString)
        assertEquals(server.baseUrl() + "audio/100101.mp3", player.currentMediaItem?.localConfiguration?.uri.toString())
        assertEquals(item.mediaId, controller.getCurrentSong().value?.mediaId)
        controller.destroy()
        player.release()
    }

    /** An item played from the network is reported as listening progress while it plays. */
    @Test
    fun streamedItemReportsProgress() {
        val app = RuntimeEnvironment.getApplication()
        onlineOnWifi()
        val reports = CopyOnWriteArrayList<List<Any>>()
        val recorder = object : ReportProcessor {
            override fun init() {}
            override suspend fun report(
                businessId: Long, chapterId: Long, numerator: Long, progress: Float, accessMode: String, playSessionId: String,
            ): ApiResult<Unit> = ApiResult<Unit>(200, null, null).also {
                reports.add(listOf(businessId, chapterId, numerator, progress, accessMode))
            }
        }
        val wav = "data:audio/wav;base64," + Base64.getEncoder().encodeToString(silentWav(app.cacheDir).readBytes())
        val extras = bundleOf("businessId" to 1001L, "duration" to 10_000L, "is_allow_play" to true)
        val track = MediaItem.Builder().setMediaId("1#8").setUri(wav)
            .setMediaMetadata(MediaMetadata.Builder().setExtras(extras).build()).build()
        val player = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val controller = PlayerControllerImpl(player, MusicDatabase.getInstance(app)) { recorder }
        // The test's audio output takes a whole item at once, so it would end between two progress
        // ticks: it loops (single-loop mode) to keep playing.
        controller.queue.setPlaybackMode(PlaybackMode.SingleLoop)
        controller.setQueue(listOf(track), track, 0L)

        waitFor({ "reports $reports, playing ${player.isPlaying}" }) { reports.isNotEmpty() }
        val (businessId, chapterId, position, percent, access) = reports.first()
        assertEquals(1001L, businessId)
        assertEquals(8L, chapterId)
        assertEquals("FULL", access)
        // The played share of the 10 s item, in percent, capped at 100.
        assertEquals(minOf((position as Long) / 100f, 100f), percent as Float, 0.01f)
        controller.destroy()
        player.release()
    }

    /** Takes the listening progress a streamed item reports and answers success. */
    private val quietReports = object : ReportProcessor {
        override fun init() {}
        override suspend fun report(
            businessId: Long, chapterId: Long, numerator: Long, progress: Float, accessMode: String, playSessionId: String,
        ): ApiResult<Unit> = ApiResult(200, Unit, null)
    }

    /** The network as the app's monitor sees a validated Wi-Fi connection. */
    private fun onlineOnWifi() {
        val monitor = NetworkMonitor.getInstance(RuntimeEnvironment.getApplication())
        val connectivity = monitor.getConnectivityManager()
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI))
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork!!, caps)
        // The monitor is one per process and may come from an earlier test, whose connectivity
        // callbacks the test environment dropped when that test ended: its state is set as those
        // callbacks would have set it.
        @Suppress("UNCHECKED_CAST")
        (monitor.state as MutableLiveData<NetworkState>).value = NetworkState.Online
    }

    /** A local file is never reported as listening progress. */
    private val noReports = object : ReportProcessor {
        override fun init() {}
        override suspend fun report(
            businessId: Long, chapterId: Long, numerator: Long, progress: Float, accessMode: String, playSessionId: String,
        ): ApiResult<Unit> = throw AssertionError("local file reported")
    }

    private fun waitFor(describe: () -> String, condition: () -> Boolean) {
        // Ten seconds of wall time (Instant reads the real clock; the test's own clock follows
        // idleFor), as a stream loads from the stand-in in real time.
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            // The player's thread runs on the test clock: move it on a little each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // Checked when the loop ends: the idle below may run the player on into a later state (a
        // stream that plays ahead of its real-time loading buffers again).
        val met = condition()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(describe(), met)
    }

    /** Ten seconds of 8 kHz mono 16-bit silence as a WAV file. */
    private fun silentWav(dir: File): File {
        val data = 160000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000)
            putShort(2); putShort(16); put("data".toByteArray()); putInt(data)
        }
        return File(dir, "silence.wav").apply { writeBytes(header.array() + ByteArray(data)) }
    }
}
