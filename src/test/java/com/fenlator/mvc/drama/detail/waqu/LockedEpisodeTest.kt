package com.fenlator.mvc.drama.detail.waqu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.fenlator.FmApp
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.main.StartTest
import com.fenlator.mvc.detail.DetailScreensTest
import com.fenlator.mvc.search.SearchStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A member-only episode with no trial, tapped in the drama detail by a user who isn't a
 * member, opens the buy popup; nothing plays and the player doesn't open.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class LockedEpisodeTest {

    private val screens = DetailScreensTest()

    @After
    fun tearDown() = screens.tearDown()

    @Test
    fun lockedEpisodeWithoutTrialOpensTheBuyPopup() {
        // 1002's "A Reply" (100202) is for members (permission 1) and has no trial; 10001 is no member.
        val detail = screens.open("/waqu/v2/drama/detail", 1002L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount == 3 }
        val server = SearchStandIn.server
        val resourcesBefore = server.requests("/v3/detail/chapterResource").size
        val row = detail.catalogAdapter.createViewHolder(detail.binding.catalogList, 0).also { detail.catalogAdapter.bindViewHolder(it, 1) }
        assertEquals("A Reply", row.height.tvName.text.toString())

        row.itemView.performClick()
        idle { server.requests("/v3/detail/chapterResource").size > resourcesBefore && buyPopup() != null }

        // The server was asked for the chapter and answered it locked; the buy popup opens on it.
        assertEquals("100202", server.lastRequest("/v3/detail/chapterResource")!!.json().get("chapterId").asString)
        assertNotNull(buyPopup())
        // Nothing plays, the player doesn't open and the detail stays.
        val app = detail.application as FmApp
        assertNotEquals("A Reply", app.playerController.currentSong.value?.mediaMetadata?.title?.toString())
        assertNull(shadowOf(detail).peekNextStartedActivity())
        assertFalse(detail.isFinishing)
    }

    private fun buyPopup(): MemberBuyPopup? =
        ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) }

    private fun find(view: View): MemberBuyPopup? = when (view) {
        is MemberBuyPopup -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (until()) break
            Thread.sleep(100)
        }
    }
}
