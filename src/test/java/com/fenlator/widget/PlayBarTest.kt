package com.fenlator.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.route.Router
import app.settings.AppSettings
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.comic.player.PlayerRepository
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File

/**
 * With a chapter playing, the drama's detail shows the mini play bar with that chapter; while the
 * detail is open the play position is stored as the chapter's progress; a tap on the bar opens the player.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayBarTest : SignedInMemberTest() {
    private lateinit var app: FmApp

    private var savedPlayback: Array<Any>? = null

    @After
    fun restorePlayback() {
        // The bar saves what it shows; the tests after this one find the values they had.
        val (owner, drama, name, chapter) = savedPlayback ?: return
        AppSettings.chapterProgressMapJson = savedPlayback!![4] as String
        AppSettings.currentPlaybackOwnerUserId = owner as Long
        AppSettings.currentBusinessId = drama as Long
        AppSettings.lastPlayedDramaName = name as String
        AppSettings.lastPlayedChapterJson = chapter as String
    }

    @After
    fun releasePlayer() { if (::app.isInitialized) PlayerHolder.releasePlayer(app) }

    @Test
    fun detailShowsThePlayingChapterAndTheBarOpensThePlayer() {
        val start = StartTest()
        app = start.startApp() as FmApp
        savedPlayback = AppSettings.run { arrayOf(currentPlaybackOwnerUserId, currentBusinessId, lastPlayedDramaName, lastPlayedChapterJson, chapterProgressMapJson) }
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        signIn(server, "13800000951")
        // Chapter 1 of drama 1001 plays (queued as the detail's play button queues it) and the player reported it.
        val songs = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        app.playerController.playList(songs, songs.first(), 0L)
        runBlocking { PlayerRepository.reportListenHistory(1, 1001L, 100101L, 40f) }
        idle { app.playerController.currentSong.value?.let { MediaUtils.getSongChapterId(it) } == 100101L }

        // The drama's detail, opened on its route as the app opens it.
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/drama/detail").apply { intent.putExtra("id", 1001L) }.navigate()
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
        val bar = screen.findViewById<PlayBar>(R.id.play_bar_view)
        // The bar shows the chapter the player is on (the stand-in's short audio may already have moved it on).
        val playing = { "${app.playerController.currentSong.value?.mediaMetadata?.title} - The Lighthouse Keeper" }
        idle { bar.visibility == View.VISIBLE && bar.binding.tvTitle.text.toString() == playing() }
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(playing(), bar.binding.tvTitle.text.toString())
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            val density = screen.resources.displayMetrics.density
            val decor = screen.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec((w * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((h * density).toInt(), View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/play-bar-$w.png").absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        // A position the player reports is stored as the playing chapter's progress (the detail's
        // durations are in ms: the seed's chapter is 60,000 ms long).
        // Paused first, so no progress tick of the playing audio overwrites the sought position.
        app.playerController.pause()
        val chapter = MediaUtils.getSongChapterId(app.playerController.currentSong.value!!)
        app.playerController.seekTo(300L)
        idle { AppSettings.getChapterProgress(1001L, chapter)?.progressMs in 1L..59_999L }
        assertEquals(true, AppSettings.getChapterProgress(1001L, chapter)?.progressMs in 1L..59_999L)

        // A tap on the bar opens the now-playing screen.
        bar.binding.clContent.performClick()
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(PlayingActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
