package com.fenlator.main.playing

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.ExoPlayer
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.main.StartTest
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.AudioFocusController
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
import java.time.Duration
import java.time.Instant

/** G6: the now-playing screen's like button likes the playing song (LikeSongProcessor) on the server. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class LikeSongTest {
    private lateinit var app: FmApp

    @After
    fun tearDown() { if (::app.isInitialized) PlayerHolder.releasePlayer(app) }

    /** Opens /playing on chapter 1 of drama 1001, queued as the detail's play button queues it. */
    private fun openPlaying(): PlayingActivity {
        val start = StartTest()
        app = start.startApp() as FmApp
        SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        PlayerHolder.servicePlayer = AudioFocusController(app, ExoPlayer.Builder(app).build())
        val rows = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows
        val songs = rows.map { MediaUtils.toMediaItem(it) }
        app.playerController.playList(songs, songs.first(), 0L)
        Router.build(app).path("/playing").navigate()
        return Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun likeButtonLikesThePlayingSong() {
        val playing = openPlaying()
        val server = SearchStandIn.use()
        val before = server.requests("/v2/detail/like").size
        waitFor { playing.playerService.currentSong.value != null }

        playing.binding.controls.likeButton.performClick()
        waitFor { playing.binding.controls.likeButton.isSelected }
        val body = server.requests("/v2/detail/like").drop(before).single().json()
        assertEquals(0, body.get("businessType").asInt)
        assertEquals(100101L, body.get("businessId").asLong)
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
