package com.fenlator.service

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import app.media2.LoginData
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import java.time.Instant

/**
 * A chapter tapped on the drama detail (opened from MainActivity) plays through MusicService,
 * the session FmApp's media controller is connected to, and its listening progress reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// The audio plays on the test's clock, and the reports, spaced by the wall clock, follow it: the
// player's package runs on the test's clock (idleFor moves it).
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class], instrumentedPackages = ["com.fenlator.service"])
class ChapterPlaybackTest {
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
    fun chapterTappedOnTheDetailPlaysThroughMusicServiceAndReportsProgress() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while the chapter plays).
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reports = server.requests("/v2/i/listen/history/report").size
        detail = playChapterFromDetail(app, main, "Signal")

        // MusicService's player, which FmApp's media controller is connected to: ready, playing the
        // chapter, and its position moves on.
        // FmApp's media controller connects to the service's session asynchronously.
        waitFor { runCatching { app.mediaController }.isSuccess }
        val session = app.mediaController
        waitFor { session.playbackState == Player.STATE_READY && session.isPlaying }
        assertEquals("Signal", session.currentMediaItem?.mediaMetadata?.title?.toString())
        val player = PlayerHolder.servicePlayer!!
        val position = player.currentPosition
        waitFor { player.currentPosition >= position + 2_000L }
        // Listening progress is reported while it plays (one report each 5 s).
        waitFor { server.requests("/v2/i/listen/history/report").size >= reports + 2 }
        val body = server.requests("/v2/i/listen/history/report").last().json()
        assertEquals(1001L, body.get("businessId").asLong)
        assertEquals(100101L, body.get("chapterId").asLong)
    }

    /**
     * While a chapter plays, the main screen's mini play bar shows it playing (its status selected,
     * the cover turning), drawn at 360 and 320 dp; paused, it shows it paused; a touch on its status
     * (stop) stops the chapter, and the bar shows it stopped; the player page's play button plays it again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun mainScreenMiniPlayBarShowsAndStopsThePlayingChapter() {
        // Frames come as the test moves its clock: the turning cover asks for them while the chapter plays.
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = playChapterFromDetail(app, main, "Signal")
        // The player page that the chapter's row opened, behind the main screen.
        val page = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail!!).nextStartedActivity).setup().get()

        val bar = main.findViewById<View>(R.id.play_bg_mini)
        waitFor { bar.isShown }
        assertEquals("Signal - The Lighthouse Keeper", bar.findViewById<TextView>(R.id.tvTitle).text.toString())
        val player = PlayerHolder.servicePlayer!!
        val status = bar.findViewById<View>(R.id.iv_play_status)
        val cover = bar.findViewById<View>(R.id.ivCover)
        fun turning() = cover.rotation.let { from -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); cover.rotation != from }
        waitFor { player.isPlaying && status.isSelected && turning() }
        draw(main, "mini-bar-playing")
        app.playerController.pause()
        waitFor { !player.isPlaying && !status.isSelected }
        assertFalse(turning())
        draw(main, "mini-bar-paused")
        app.playerController.play()
        waitFor { player.isPlaying && status.isSelected && turning() }
        StartTest.tap(main.window.decorView, bar.findViewById(R.id.btn_play))
        waitFor { player.playbackState == Player.STATE_IDLE && !status.isSelected }
        assertFalse(turning())
        // The player page that the chapter's row opened plays it again, from where it stood, on a touch of its play button.
        val stoppedAt = player.currentPosition
        val play = page.binding.controls.playButton
        waitFor { play.isShown && play.isEnabled && play.width > 0 }
        StartTest.tap(page.window.decorView, play)
        waitFor { player.isPlaying && player.currentPosition > stoppedAt + 1_000L && status.isSelected }
        draw(page, "stopped-played-again")
    }

    /** On the phone's layout a touch on the mini bar's song pauses the playing chapter, and a second touch plays it on. */
    @Test
    fun miniPlayBarTouchPausesAndPlaysTheChapterAgain() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = playChapterFromDetail(app, main, "Signal")
        val bar = main.findViewById<View>(R.id.play_bg_mini)
        val player = PlayerHolder.servicePlayer!!
        waitFor { bar.isShown && player.isPlaying }
        StartTest.tap(main.window.decorView, bar.findViewById(R.id.cl_play_bar))
        waitFor { !player.isPlaying && player.playbackState == Player.STATE_READY }
        val pausedAt = player.currentPosition
        StartTest.tap(main.window.decorView, bar.findViewById(R.id.cl_play_bar))
        waitFor { player.isPlaying && player.currentPosition > pausedAt + 1_000L }
    }

    private fun draw(main: android.app.Activity, name: String) {
        val density = main.resources.displayMetrics.density
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            val decor = main.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec((w * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((h * density).toInt(), View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            File("target/$name-$w.png").absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    companion object {
        /**
         * [member] (10001 unless named) signs in; from [main] the drama detail of [id] opens (as a home item
         * routes to it) and the chapter [title] is tapped. Returns the detail once the app's player is on that chapter.
         */
        internal fun playChapterFromDetail(app: FmApp, main: MainActivity, title: String, id: Long = 1001L, member: Long = 10001L): WaquV2DramaDetailActivity {
            val server = SearchStandIn.use()
            StartTest().goOnline(app)
            (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
            AccountPrefs.login = Gson().fromJson(server.signIn(member), LoginData::class.java)
            AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
            Router.build(main).path("/waqu/v2/drama/detail").apply { intent.putExtra("id", id) }.navigate()
            waitFor { shadowOf(main).peekNextStartedActivity() != null }
            val detail = Robolectric.buildActivity(WaquV2DramaDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            waitFor { detail.catalogAdapter.itemCount > 0 }
            val index = (0 until detail.catalogAdapter.itemCount).first { i ->
                detail.catalogAdapter.createViewHolder(detail.binding.catalogList, 0)
                    .also { detail.catalogAdapter.bindViewHolder(it, i) }.height.tvName.text.toString() == title
            }
            val row = detail.catalogAdapter.createViewHolder(detail.binding.catalogList, 0).also { detail.catalogAdapter.bindViewHolder(it, index) }
            row.itemView.performClick()
            waitFor { app.playerController.currentSong.value?.mediaMetadata?.title?.toString() == title }
            return detail
        }

        internal fun waitFor(stepMs: Long = 50L, condition: () -> Boolean) {
            val end = Instant.now().plusSeconds(30)
            while (!condition() && Instant.now().isBefore(end)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
                Thread.sleep(5)
            }
            assertTrue(condition())
        }
    }
}
