package com.fenlator.main.playing

import android.os.Looper
import app.route.Router
import androidx.lifecycle.MutableLiveData
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.FmApp
import com.fenlator.main.StartTest
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.search.SearchStandIn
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

/** G2 and G6: the now-playing screen, opened on route /playing for a chapter the app queued. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NowPlayingTest {
    private lateinit var app: FmApp

    @After
    fun tearDown() { if (::app.isInitialized) PlayerHolder.releasePlayer(app) }

    /** Starts the app with the service's player and opens /playing on chapter 1 of drama 1001. */
    private fun openPlaying(): PlayingActivity {
        val start = StartTest()
        app = start.startApp() as FmApp
        SearchStandIn.use()
        start.goOnline(app)
        // The monitor is one per process and may come from an earlier test, whose connectivity
        // callbacks the test environment dropped: its state is set as those callbacks would set it.
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val chapters = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows
        val songs = chapters.map { MediaUtils.toMediaItem(it) }
        // As the drama detail's play button does: the chapters are queued, then the player opens.
        app.playerController.playList(songs, songs.first(), 0L)
        Router.build(app).path("/playing").navigate()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PlayingActivity::class.java, intent).setup().get()
    }

    @Test
    fun playingLoadsTheChapterResourceAndShowsItsTitle() {
        val playing = openPlaying()
        val server = SearchStandIn.use()

        waitFor { server.lastRequest("/v3/detail/chapterResource") != null && playing.binding.titleBar.subtitleText.text.isNotEmpty() }
        assertEquals("100101", server.lastRequest("/v3/detail/chapterResource")!!.json().get("chapterId").asString)
        assertEquals("Signal", playing.binding.titleBar.subtitleText.text.toString())
        assertEquals(server.baseUrl() + "audio/100101.mp3", PlayerHolder.servicePlayer?.currentMediaItem?.localConfiguration?.uri.toString())
    }

    /** G6: the like button likes the playing song (LikeSongProcessor) on the server. */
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
