package com.fenlator.main.playing

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.route.Router
import androidx.lifecycle.MutableLiveData
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.databinding.ItemCurrentPlaylistBinding
import com.fenlator.main.playlist.CurrentPlaylistFragment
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant

/** The now-playing screen, opened on route /playing for chapters the app queued. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class NowPlayingTest {
    private lateinit var app: FmApp

    @After
    fun tearDown() { if (::app.isInitialized) PlayerHolder.releasePlayer(app) }

    /** Starts the app with the service's player and opens /playing on chapter 1 of drama 1001. */
    private fun openPlaying(): PlayingActivity {
        // Frames come as the test moves its clock (else the turning covers' frames move it on, and
        // the chapter, played on that clock, may end while the screen is set up).
        ShadowChoreographer.setPaused(true)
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
        // The chapter after it is resolved too, while it plays.
        assertTrue(server.requests("/v3/detail/chapterResource").any { it.json().get("chapterId").asString == "100101" })
        assertEquals("Signal", playing.binding.titleBar.subtitleText.text.toString())
        assertEquals(server.baseUrl() + "audio/100101.mp3", PlayerHolder.servicePlayer?.currentMediaItem?.localConfiguration?.uri.toString())
    }

    /** The like button likes the playing song (LikeSongProcessor) on the server. */
    @Test
    fun likeButtonLikesThePlayingSong() {
        val playing = openPlaying()
        val server = SearchStandIn.use()
        val before = server.requests("/v2/detail/like").size
        waitFor { playing.playerService.currentSong.value != null }
        val song = MediaUtils.getSongChapterId(playing.playerService.currentSong.value!!)

        playing.binding.controls.likeButton.performClick()
        waitFor { playing.binding.controls.likeButton.isSelected }
        val body = server.requests("/v2/detail/like").drop(before).single().json()
        assertEquals(0, body.get("businessType").asInt)
        assertEquals(song, body.get("businessId").asLong)
    }

    /** The player's queue entry opens the queue sheet, which lists the queued chapters. */
    @Test
    fun queueEntryListsTheQueue() {
        val playing = openPlaying()
        val queue = app.playerController.session.value!!.map { it.mediaMetadata.title.toString() }
        waitFor { playing.playerService.currentSong.value != null }

        playing.binding.root.findViewWithTag<View>("waqu_v2_player_catalog").performClick()
        waitFor { playing.supportFragmentManager.findFragmentByTag("CurrentPlaylistFragment") is CurrentPlaylistFragment }
        val sheet = playing.supportFragmentManager.findFragmentByTag("CurrentPlaylistFragment") as CurrentPlaylistFragment
        val list = sheet.binding.recyclerView
        waitFor { list.adapter?.itemCount == queue.size }
        val rows = (0 until queue.size).map { i ->
            val holder = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(i))
            list.adapter!!.bindViewHolder(holder, i)
            ItemCurrentPlaylistBinding.bind(holder.itemView).tvTitle.text.toString()
        }
        assertEquals(queue, rows)
        assertTrue(queue.size > 1)
    }

    /** The queue sheet, open while the queue is emptied, lists no rows any more. */
    @Test
    fun emptiedQueueLeavesTheSheetWithoutRows() {
        val playing = openPlaying()
        waitFor { playing.playerService.currentSong.value != null }
        playing.binding.root.findViewWithTag<View>("waqu_v2_player_catalog").performClick()
        waitFor { playing.supportFragmentManager.findFragmentByTag("CurrentPlaylistFragment") is CurrentPlaylistFragment }
        val list = (playing.supportFragmentManager.findFragmentByTag("CurrentPlaylistFragment") as CurrentPlaylistFragment).binding.recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }

        app.playerController.setPlaylist(ArrayList())
        waitFor { app.playerController.session.value!!.isEmpty() }
        assertEquals(0, list.adapter!!.itemCount)
    }

    /** The controls do what their labels say: "Speed" offers the speeds, "Danmaku" switches the danmaku, "Mode" the play mode. */
    @Test
    fun controlsDoWhatTheirLabelsSay() {
        val playing = openPlaying()
        waitFor { playing.playerService.currentSong.value != null }
        val controls = playing.binding.controls.root
        fun control(label: Int): View {
            val found = ArrayList<View>()
            controls.findViewsWithText(found, playing.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            return found.first { it.hasOnClickListeners() }
        }

        control(R.string.playing_control_speed).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val speeds = ShadowDialog.getLatestDialog() as AlertDialog
        val offered = (0 until speeds.listView.adapter.count).map { speeds.listView.adapter.getItem(it).toString() }
        assertTrue(playing.getString(R.string.player_speed_1_5) in offered)
        speeds.dismiss()

        val danmaku = control(R.string.playing_control_danmaku)
        val danmakuOn = danmaku.isSelected
        danmaku.performClick()
        assertEquals(!danmakuOn, danmaku.isSelected)

        val mode = playing.playerService.isPlayingFlow.value
        control(R.string.playing_control_mode).performClick()
        assertTrue(playing.playerService.isPlayingFlow.value != mode)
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
