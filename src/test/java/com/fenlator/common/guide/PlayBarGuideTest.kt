package com.fenlator.common.guide

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.route.Router
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.comic.player.PlayerRepository
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.widget.PlayBar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * A member who played a drama opens its detail; the mini play bar's guide shows the first time.
 * Closed once, it stays away when the detail is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayBarGuideTest : SignedInMemberTest() {

    private var savedPlayback: Array<Any>? = null

    @After
    fun restorePlayback() {
        // The bar saves what it shows; the tests after this one find the values they had.
        val (owner, drama, name, chapter) = savedPlayback ?: return
        AppSettings.currentPlaybackOwnerUserId = owner as Long
        AppSettings.currentBusinessId = drama as Long
        AppSettings.lastPlayedDramaName = name as String
        AppSettings.lastPlayedChapterJson = chapter as String
    }

    @After
    fun forgetGuide() {
        // The guide's store lives on in the manager for the tests after this one.
        val store = ReflectionHelpers.getField<FeatureGuidePreferences?>(FeatureGuideManager, "store") ?: return
        val keys = store.prefs.all.keys.filter { it.contains("_play_bar_fullscreen_") }
        store.prefs.edit().apply { keys.forEach { remove(it) } }.commit()
    }

    /** Opens the drama detail route for [id] as the app does; returns the screen's play bar. */
    private fun openDetail(id: Long): Pair<org.robolectric.android.controller.ActivityController<*>, PlayBar> {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/drama/detail").apply { intent.putExtra("id", id) }.navigate()
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup()
        var bar: PlayBar? = null
        idle {
            bar = screen.get().findViewById(R.id.play_bar_view)
            bar?.visibility == View.VISIBLE
        }
        return screen to bar!!
    }

    @Test
    fun guideShowsOnceAndStaysClosed() {
        val start = StartTest()
        val app = start.startApp()
        savedPlayback = AppSettings.run { arrayOf(currentPlaybackOwnerUserId, currentBusinessId, lastPlayedDramaName, lastPlayedChapterJson) }
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000961")
        // As the player reports what the member played: drama 1001, so its detail has a last chapter.
        runBlocking { PlayerRepository.reportListenHistory(1, 1001L, 100101L, 40f) }

        // A guide an earlier test in this process left up belongs to a window gone with that test: the one
        // guide slot and the guide's store start empty, that window left alone.
        listOf("currentPopupRef", "currentHandleRef", "currentKey", "store").forEach { ReflectionHelpers.setField(FeatureGuideManager, it, null) }
        val (first, _) = openDetail(1001L)
        idle { FeatureGuideManager.getCurrentPopup()?.popupWindow?.isShowing == true }
        val popup = FeatureGuideManager.getCurrentPopup()!!
        assertEquals(app.getString(R.string.guide_play_bar_title), popup.contentView.findViewById<TextView>(R.id.tv_guide_title).text.toString())

        // The user closes the guide, then leaves the screen.
        popup.contentView.findViewById<View>(R.id.guide_close).performClick()
        assertEquals(false, popup.popupWindow.isShowing)
        first.pause().stop().destroy()

        // Opened again, the bar is there but its guide is not.
        val (again, bar) = openDetail(1001L)
        // Past the guide's delay, as the first time.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        assertEquals(View.VISIBLE, bar.visibility)
        assertNull(FeatureGuideManager.getCurrentPopup())
        again.pause().stop().destroy()
    }
}
