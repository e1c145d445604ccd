package com.fenlator.main.playing

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import app.settings.AppSettings
import artwork.ArtworkPreset
import artwork.ArtworkSkin
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.SplashActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.ChapterPlaybackTest
import com.fenlator.service.ChapterPlaybackTest.Companion.waitFor
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerHolder
import com.fenlator.service.TimedAudioTrack
import com.fenlator.utils.MediaUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * An episode tapped on the drama detail opens the player screen, which shows the chapter's title,
 * the seek bar, its time and every control with its label, each label whole at 360 and 320 dp; play pauses and plays again, ±15 s move
 * within the chapter, mode sets the player's repeat, and the free chapter's end goes on to the next.
 * The drama's AI companion entry shows and opens the companion. Left and reopened, the player plays on
 * from where it was, its times reading the position and the chapter's length. A tap on the media
 * notification brings back the running main screen, which opens the player on the playing episode.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class], qualifiers = "w360dp-h780dp")
class PlayerScreenTest {
    private lateinit var app: FmApp
    private var detail: WaquV2DramaDetailActivity? = null
    private var skin: String? = null

    @After
    fun tearDown() {
        skin?.let { AppSettings.playerDramaArtworkSkin = it }
        detail?.let { StartTest.signOut(it.userService); shadowOf(Looper.getMainLooper()).idle() }
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
        // The tests that play a chapter pause frames (the turning covers); they run again after each.
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun playerScreenShowsAndDrivesTheChapter() {
        // Frames come as the test moves its clock: by default each frame that a running animation
        // (the turning covers, while the chapter plays) asks for moves the clock on by itself, so
        // the player screen's setup ran on for up to the whole chapter (played on that clock).
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val server = SearchStandIn.use()
        val lyrics = { server.requests("/v3/detail/chapterResource").count { it.json().toString().contains("SUBTITLE") } }
        val lyricsBefore = lyrics()
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val player = PlayerHolder.servicePlayer!!
        waitFor { playing.binding.titleBar.subtitleText.text.toString() == "Signal" && (player.isPlaying || player.playbackState == Player.STATE_READY) }

        val controls = playing.binding.controls.root
        fun control(label: Int): View {
            val found = ArrayList<View>()
            controls.findViewsWithText(found, playing.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            return found.first { it.hasOnClickListeners() }
        }
        val labelled = listOf(R.string.playing_control_play, R.string.playing_control_back_15, R.string.playing_control_forward_15, R.string.playing_control_mode, R.string.playing_control_next)
        // The drama's AI companion entry (the stand-in's PLAYER_DRAMA entry) shows its title.
        val companion = playing.binding.aiCompanionEntry
        waitFor { companion.isShown }
        assertEquals("Talk about this story", companion.text.toString())
        assertEquals("1001", server.lastRequest("/v3/ai-chat/entries")!!.param("businessId"))
        // The served 300x400 cover is in the artwork, and its skin has faded in (180 ms on the test's clock).
        val art = playing.binding.artworkView
        waitFor { art.alpha == 1f && art.vinyl.poster?.width == 300 }
        for ((name, w, h) in listOf(Triple("player", 360, 780), Triple("player-small", 320, 470))) {
            val drawn = draw(playing, name, w, h)
            val at = IntArray(2).also { art.getLocationInWindow(it) }
            assertEquals(name, art.vinyl.poster!!.getPixel(150, 200), drawn.getPixel(at[0] + art.width / 2, at[1] + art.height / 2))
            val shown = listOf(playing.binding.titleBar.subtitleText, playing.binding.controls.seekBar, playing.binding.controls.durationText, companion) + labelled.map { control(it) }
            for (view in shown) {
                val top = IntArray(2).also { view.getLocationInWindow(it) }[1]
                assertTrue("$name: $view", view.isShown && view.height > 0 && top + view.height <= h * playing.resources.displayMetrics.density)
            }
            // Each control's label reads whole: its lines break between words only.
            fun labels(v: View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { labels(g.getChildAt(it)) } }.orEmpty()
            for (label in labels(controls).filter { it.isShown && it.width > 0 }) {
                val text = label.text.toString()
                val lines = (0 until label.layout.lineCount).map { text.substring(label.layout.getLineStart(it), label.layout.getLineEnd(it)).trim() }
                assertEquals("$name: $lines", text.split(" "), lines.flatMap { it.split(" ") })
            }
        }

        // A tap on the entry opens the companion with the entry's bot.
        companion.performClick()
        val chat = shadowOf(playing).nextStartedActivity
        assertEquals(com.fenlator.ai.companion.AiCompanionActivity::class.java.name, chat.component?.className)
        assertEquals(7002L, chat.getLongExtra("botId", 0L))

        // The chapter plays on the screen, and play pauses it.
        waitFor { player.isPlaying }
        control(R.string.playing_control_play).performClick()
        waitFor { !player.isPlaying }

        // While paused, from a known position, ±15 s move within the chapter.
        playing.playerService.seekTo(20_000L)
        waitFor { player.currentPosition in 19_500L..20_500L }
        control(R.string.playing_control_forward_15).performClick()
        assertTrue(player.currentPosition in 34_000L..36_000L && player.currentMediaItemIndex == 0)
        control(R.string.playing_control_back_15).performClick()
        assertTrue(player.currentPosition in 19_000L..21_000L && player.currentMediaItemIndex == 0)
        // The seek bar and its time follow the position.
        val bar = playing.binding.controls.seekBar
        waitFor { Math.abs(bar.progress - player.currentPosition) < 1_000L && bar.progress < bar.max && playing.binding.controls.positionText.text.toString() == "00:20" }
        control(R.string.playing_control_play).performClick()
        waitFor { player.isPlaying }

        // The lyrics were asked for once, not on every progress tick.
        assertEquals(lyricsBefore + 1, lyrics())

        val modes = (1..3).map { control(R.string.playing_control_mode).performClick(); player.repeatMode }
        assertEquals(listOf(Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_ALL, Player.REPEAT_MODE_OFF), modes)

        // Near the chapter's end (as the seek bar seeks), playback goes on to the next chapter.
        playing.playerService.seekTo(58_000L)
        waitFor { player.currentMediaItem?.mediaMetadata?.title?.toString() == "Static" && player.isPlaying }
        waitFor { playing.binding.titleBar.subtitleText.text.toString() == "Static" }
    }

    /**
     * The play control's look tells playing from paused, drawn at 360 and 320 dp, while its label
     * and descriptions name neither state; a touch on it pauses and plays again.
     */
    @Test
    fun playControlShowsTheStateAndTogglesByTouch() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val player = PlayerHolder.servicePlayer!!
        val button = playing.binding.controls.playButton
        val icon = playing.binding.controls.playIcon
        val caption = (icon.parent as ViewGroup).getChildAt(1) as TextView
        fun look(state: String) = listOf(360 to 780, 320 to 470).map { (w, h) ->
            val drawn = draw(playing, "player-play-$state-$w", w, h)
            assertEquals(listOf("Play or pause", "Play or pause", "Play or pause"), listOf(button.contentDescription, icon.contentDescription, caption.text).map { it.toString() })
            val at = IntArray(2).also { icon.getLocationInWindow(it) }
            Bitmap.createBitmap(drawn, at[0], at[1], icon.width, icon.height)
        }
        waitFor { player.isPlaying && icon.isSelected }
        val whilePlaying = look("playing")
        // The touch is taken once frames run and the screen is attached to its window; they run only
        // until then, so the turning cover can't move the clock on past the chapter.
        StartTest.tap(playing.window.decorView, button)
        ShadowChoreographer.setPaused(false)
        waitFor { button.isAttachedToWindow }
        ShadowChoreographer.setPaused(true)
        waitFor { !player.isPlaying && button.isEnabled && !icon.isSelected }
        val whilePaused = look("paused")
        for (i in whilePlaying.indices) assertTrue("look $i", !whilePlaying[i].sameAs(whilePaused[i]))
        StartTest.tap(playing.window.decorView, button)
        waitFor { player.isPlaying }
    }

    /** While the chapter plays, the seek bar's second bar shows the player's buffered share of it. */
    @Test
    fun seekBarShowsTheBufferedShare() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val player = PlayerHolder.servicePlayer!!
        val bar = playing.binding.controls.seekBar
        waitFor { player.isPlaying && bar.secondaryProgress > 0 && bar.secondaryProgress == bar.max * player.bufferedPercentage / 100 }
    }

    /**
     * The "Send danmaku" label goes and comes with its button: on the free Signal neither shows; on
     * A Reply (a members' chapter, which the code gives the button; 10002 is a member) both do, drawn at
     * 360 and 320 dp, and a touch on the button opens the composer.
     */
    @Test
    fun sendDanmakuLabelShowsWithItsButtonOnly() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((title, id, member) in listOf(Triple("Signal", 1001L, 10001L), Triple("A Reply", 1002L, 10002L))) {
            detail = ChapterPlaybackTest.playChapterFromDetail(app, main, title, id, member)
            val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
            val paid = title == "A Reply"
            val button = playing.binding.controls.barrageButton
            val label = playing.binding.controls.root.findViewById<TextView>(R.id.barrage_label)
            fun seen(v: View) = v.isShown && v.width > 0 && v.height > 0
            waitFor { playing.binding.titleBar.subtitleText.text.toString() == title && button.isShown == paid }
            for ((name, w, h) in listOf(Triple("player-danmaku", 360, 780), Triple("player-danmaku-small", 320, 470))) {
                draw(playing, "$name-$paid", w, h)
                assertEquals("$title $name", listOf(paid, paid), listOf(seen(button), seen(label)))
            }
            if (paid) {
                assertEquals(listOf("Send", "danmaku"), (0 until label.layout.lineCount).map { label.text.substring(label.layout.getLineStart(it), label.layout.getLineEnd(it)).trim() })
                // Paused, the turning cover asks for no frames; they run again, so the screen is attached to its window and takes a finger's touch.
                app.playerController.pause()
                ShadowChoreographer.setPaused(false)
                waitFor { button.isAttachedToWindow && button.width > 0 }
                StartTest.tap(playing.window.decorView, button)
                waitFor { playing.barrageComposer != null }
            }
        }
    }

    /**
     * On A Reply (10002 is a member) a touch on the player's "Send danmaku" opens the composer, an
     * opaque sheet over the player with its close, the input's hint, "Send" and the count, drawn at 360
     * and 320 dp. A touch on Send with nothing typed sends nothing, and the keyboard's Send shows the
     * blank message; a typed danmaku sent by a touch on Send reaches the stand-in, and the composer
     * reads "Send" again for the next.
     */
    @Test
    fun danmakuComposerReadsAsASheetAndSends() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "A Reply", 1002L, 10002L)
        val server = SearchStandIn.use()
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val button = playing.binding.controls.barrageButton
        waitFor { playing.binding.titleBar.subtitleText.text.toString() == "A Reply" && button.isShown }
        // Paused, the turning cover asks for no frames, so the frames that attach the screen don't run the clock on past the chapter.
        app.playerController.pause()
        ShadowChoreographer.setPaused(false)
        waitFor { button.isAttachedToWindow && button.width > 0 }
        val decor = playing.window.decorView
        StartTest.tap(decor, button)
        // Shown and laid out (its listeners are set then), over the danmaku view once that is prepared.
        waitFor { playing.barrageComposer?.isShow == true && playing.barrageComposer!!.layoutDone && !playing.barrageLocked }
        val sheet = playing.barrageComposer!!.binding
        val sent = { server.requests("/v3/moderation/barrages/send") }
        val before = sent().size

        // Nothing typed: a touch on Send sends nothing; the keyboard's Send key shows the blank message.
        StartTest.tap(decor, sheet.barrageSend)
        assertTrue(sent().size == before && !sheet.barrageError.isShown)
        val keyboard = EditorInfo()
        val input = sheet.barrageInput.onCreateInputConnection(keyboard)
        assertEquals(EditorInfo.IME_ACTION_SEND, keyboard.imeOptions and EditorInfo.IME_MASK_ACTION)
        input.performEditorAction(EditorInfo.IME_ACTION_SEND)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(playing.getString(R.string.danmaku_empty_error), sheet.barrageError.text.toString())

        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        for ((name, w, h) in listOf(Triple("danmaku-composer", 360, 780), Triple("danmaku-composer-small", 320, 470))) {
            draw(playing, name, w, h)
            for (view in listOf(sheet.barrageClose, sheet.barrageInput, sheet.barrageSend, sheet.barrageError, sheet.barrageCount)) {
                assertTrue("$name: $view", view.isShown && view.height > 0 && top(view) + view.height <= h * playing.resources.displayMetrics.density)
            }
            assertTrue(name, top(sheet.barrageClose) < top(sheet.barrageInput) && top(sheet.barrageInput) < top(sheet.barrageCount))
            assertEquals(name, listOf("Close", "Write a danmaku", "Send", "0/80"),
                listOf(sheet.barrageClose.contentDescription, sheet.barrageInput.hint, sheet.barrageSend.text, sheet.barrageCount.text).map { it.toString() })
            assertTrue(name, sheet.barrageClose.drawable != null && sheet.barrageCount.layout.lineCount == 1)
        }

        // Typed and sent by a touch on Send: the stand-in has it for the playing chapter.
        sheet.barrageInput.setText("The keeper rings twice")
        StartTest.tap(decor, sheet.barrageSend)
        waitFor { sent().size > before }
        assertEquals("The keeper rings twice", sent().last().json().get("content").asString)
        assertEquals(MediaUtils.chapterIdOf(app.playerController.currentSong.value!!), sent().last().json().get("chapterId").asLong)
        waitFor { sheet.barrageInput.text.isEmpty() && sheet.barrageSend.text.toString() == "Send" }
    }

    /**
     * A finger's touch on "Lyrics" shows the lyrics and one on "Cover" the cover; the selected tab
     * is drawn on its orange mark, the other without, at 360 and 320 dp.
     */
    @Test
    fun coverAndLyricsTabsSwitchByTouch() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val b = playing.binding
        waitFor { b.titleBar.subtitleText.text.toString() == "Signal" }
        // Paused, the turning cover asks for no frames; they run, so the screen is attached and takes a finger's touch.
        app.playerController.pause()
        waitFor { !PlayerHolder.servicePlayer!!.isPlaying }
        ShadowChoreographer.setPaused(false)
        waitFor { b.lrcTab.isAttachedToWindow && b.lrcTab.width > 0 }
        assertEquals(listOf("Cover", "Lyrics"), listOf(b.coverTab.text, b.lrcTab.text).map { it.toString() })
        for ((tab, cover) in listOf(b.lrcTab to false, b.coverTab to true)) {
            StartTest.tap(playing.window.decorView, tab)
            waitFor { b.artworkView.isShown == cover && b.lrcView.isShown == !cover }
            assertEquals(listOf(cover, !cover), listOf(b.coverTab.isSelected, b.lrcTab.isSelected))
            for ((w, h) in listOf(360 to 780, 320 to 470)) {
                val drawn = draw(playing, "player-tab-${tab.text}-$w", w, h)
                // The mark shows at a tab's left end, within its padding.
                val marked = listOf(b.coverTab, b.lrcTab).map { t ->
                    val at = IntArray(2).also { t.getLocationInWindow(it) }
                    drawn.getPixel(at[0] + t.paddingStart / 2, at[1] + t.height / 2) == 0xFFF08A24.toInt()
                }
                assertEquals("$w", listOf(cover, !cover), marked)
            }
        }
    }

    /**
     * A long press on a lyric line seeks to the line's time while the chapter plays, and plays
     * from there while it is paused; a tap on the lyrics still goes back to the cover.
     */
    @Test
    fun lyricLineLongPressedSeeksThere() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val player = PlayerHolder.servicePlayer!!
        val b = playing.binding
        val decor = playing.window.decorView
        waitFor { b.titleBar.subtitleText.text.toString() == "Signal" }
        // Paused, frames run to attach the screen and lay out the lyrics; they stop before it plays again.
        app.playerController.pause()
        waitFor { !player.isPlaying }
        ShadowChoreographer.setPaused(false)
        waitFor { b.lrcTab.isAttachedToWindow && b.lrcTab.width > 0 && b.lrcView.isLoaded() }
        StartTest.tap(decor, b.lrcTab)
        waitFor { b.lrcView.isShown && b.lrcView.height > 0 && b.lrcView.translationY == 0f }
        ShadowChoreographer.setPaused(true)
        // A finger held on the lyrics' line (Signal's one line, at 0:00) past the long-press time.
        fun longPress() {
            val at = IntArray(2).also { b.lrcView.getLocationInWindow(it) }
            val (x, y) = at[0] + b.lrcView.width / 2f to at[1] + b.lrcView.height / 2f
            val down = SystemClock.uptimeMillis()
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        playing.playerService.seekTo(20_000L)
        app.playerController.play()
        waitFor { player.isPlaying && player.currentPosition >= 20_000L }
        longPress()
        waitFor { player.isPlaying && player.currentPosition < 5_000L }
        assertTrue(b.lrcView.isShown)

        app.playerController.pause()
        waitFor { !player.isPlaying }
        playing.playerService.seekTo(20_000L)
        // The long press reads the service's state: paused again once the seek has buffered.
        waitFor { player.currentPosition in 19_500L..20_500L && playing.playerService.eventFlow.value is PlaybackState.PausedState }
        longPress()
        waitFor { player.isPlaying && player.currentPosition < 5_000L }

        StartTest.tap(decor, b.lrcView)
        assertTrue(b.artworkView.isShown && !b.lrcView.isShown)
    }

    /** Each title has its own companion entry: the player of a second drama shows that drama's, not the first's. */
    @Test
    fun companionEntryIsTheTitlesOwn() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "The First Letter", 1002L)
        val playing = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val companion = playing.binding.aiCompanionEntry
        waitFor { companion.isShown }
        assertEquals("Write back to June", companion.text.toString())
        companion.performClick()
        assertEquals(7001L, shadowOf(playing).nextStartedActivity.getLongExtra("botId", 0L))
    }

    /**
     * The player left and reopened from the media notification (the running main screen opens it)
     * plays on from where it was; its right-hand time keeps the chapter's length while the left one
     * counts, drawn at 360 and 320 dp.
     */
    @Test
    fun playerReopenedPlaysOnFromWhereItWas() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main.get(), "Signal")
        val first = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        val player = PlayerHolder.servicePlayer!!
        waitFor { player.isPlaying && player.currentPosition >= 3_000L }
        first.get().onBackPressedDispatcher.onBackPressed()
        first.pause().stop().destroy()
        val left = player.currentPosition

        val playing = playerFromNotification(main)
        waitFor { playing.binding.titleBar.subtitleText.text.toString() == "Signal" }
        assertTrue(player.currentPosition >= left)
        // Signal is 60 s long: on every progress update the right-hand time reads 01:00.
        val c = playing.binding.controls
        waitFor { c.durationText.text.toString() == "01:00" }
        val counted = LinkedHashSet<String>()
        waitFor {
            assertEquals("after $counted", "01:00", c.durationText.text.toString())
            counted.add(c.positionText.text.toString())
            counted.size > 4
        }
        for ((name, w, h) in listOf(Triple("player-reopened", 360, 780), Triple("player-reopened-small", 320, 470))) {
            draw(playing, name, w, h)
            val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
            for (v in listOf(c.positionText, c.durationText)) assertTrue("$name: $v", v.isShown && v.height > 0 && at(v)[1] + v.height <= h * playing.resources.displayMetrics.density)
            assertTrue(name, at(c.positionText)[0] < at(c.seekBar)[0] && at(c.seekBar)[0] + c.seekBar.width <= at(c.durationText)[0])
            assertEquals(name, "01:00", c.durationText.text.toString())
        }
    }

    /**
     * With an episode playing, a tap on the media notification (the session activity that
     * MusicService sets, through the splash) brings back the one running MainActivity, which opens
     * the player on that episode; with the classic vinyl (the skin the member chose for dramas) its
     * arm lies on the turning record.
     */
    @Test
    fun notificationTapBringsBackMainAndOpensThePlayer() {
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        skin = AppSettings.playerDramaArtworkSkin
        AppSettings.playerDramaArtworkSkin = ArtworkPreset.ClassicVinyl.key
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main.get(), "Signal")
        waitFor { PlayerHolder.servicePlayer!!.isPlaying }
        val playing = playerFromNotification(main)
        waitFor { playing.binding.titleBar.subtitleText.text.toString() == "Signal" }
        val art = playing.binding.artworkView
        waitFor { art.skin == ArtworkSkin.ClassicVinyl && art.alpha == 1f && art.cover.visibility == View.VISIBLE && playing.binding.controls.playIcon.isSelected }
        for ((name, w, h) in listOf(Triple("player-vinyl", 360, 780), Triple("player-vinyl-small", 320, 470))) draw(playing, name, w, h)
        // Down on the record (lifted, it is turned by -25 degrees).
        assertEquals(0f, art.coverView.needleRotation)
    }

    /** A tap on the media notification, with [main] running: returns the player that the main screen opens. */
    private fun playerFromNotification(main: ActivityController<MainActivity>): PlayingActivity {
        shadowOf(app).clearNextStartedActivities()
        // The system sends the PendingIntent as it is: it starts the launch activity, the splash.
        // The notification's tap sends the session activity of the service's session.
        ReflectionHelpers.getField<MediaSession>(StartTest.musicService!!.get(), "session").sessionActivity!!.send()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Robolectric doesn't apply launch modes: the start goes where the manifest's mode sends it.
        // singleTask brings back the running MainActivity below the splash; any other mode makes a new one.
        val mode = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0).launchMode
        val shown = if (mode == ActivityInfo.LAUNCH_SINGLE_TASK) main.newIntent(next).get()
            else Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor { shadowOf(shown).peekNextStartedActivity() != null }
        val opened = shadowOf(shown).nextStartedActivity
        assertEquals(PlayingActivity::class.java.name, opened.component?.className)
        return Robolectric.buildActivity(PlayingActivity::class.java, opened).setup().get()
    }

    private fun draw(playing: PlayingActivity, name: String, widthDp: Int, heightDp: Int): Bitmap {
        val density = playing.resources.displayMetrics.density
        val screen = playing.window.decorView
        val w = (widthDp * density).toInt()
        val h = (heightDp * density).toInt()
        screen.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/$name.png").absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }
}
