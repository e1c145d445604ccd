package com.fenlator.mvc.feed.v3

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.PlayerHolder
import com.fenlator.service.TimedAudioTrack
import com.fenlator.utils.MediaUtils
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

/**
 * On the feed tab, the first drama card plays on its own with its subtitle line and seek bar,
 * a drag on the bar seeks, the card's pay guide opens the buy popup for its locked episode, and
 * "not interested" sends the mark and takes the card off the feed; no page after the last is asked for.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class])
class FeedListTest : SignedInMemberTest() {

    @Test
    fun feedCardPlaysGuidesToPaymentAndLeavesWhenNotInterested() {
        val start = StartTest()
        val app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000942")
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle { main.indexOfPage("tab_feed") >= 0 }
            // The bottom bar's second tab: the feed.
            val asked = server.requests("/v3/feed/list").size
            main.binding().bottomTabBar.buttons[1].performClick()
            var found: FeedV3Fragment? = null
            idle { (main.tabs[main.binding().viewPager.currentItem].fragment as? FeedV3Fragment)?.takeIf { it.adapter.items.isNotEmpty() }.also { found = it } != null }
            val feed = found!!
            // From here frames come as the test moves its clock: the main screen's mini bar turns its cover while the card plays.
            ShadowChoreographer.setPaused(true)

            // The first drama card, "The Lighthouse Keeper", plays its first episode.
            val song = { app.playerController.currentSong.value }
            idle { song()?.let { MediaUtils.businessIdOf(it) } == 1001L }
            assertEquals(100101L, MediaUtils.chapterIdOf(song()!!))
            val position = feed.adapter.items.indexOfFirst { it.id == 1001L }
            val card = { feed.adapter.createViewHolder(feed.listView(), feed.adapter.getItemViewType(position)).also { feed.adapter.bindViewHolder(it, position) }.itemView }
            idle { card().findViewById<TextView>(R.id.feed_subtitle).text.toString() == "Signal" }
            assertEquals("Signal", card().findViewById<TextView>(R.id.feed_subtitle).text.toString())
            val bar = card().findViewById<SeekBar>(R.id.feed_seek_bar)
            assertEquals(View.VISIBLE, bar.visibility)
            assertEquals(60000, bar.max)

            // A drag on the card's bar seeks the player and is reported.
            bar.progress = 30000
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
            idle { server.requests("/v3/feed/action").any { it.json().get("action").asString == "seek" } }
            assertEquals(30000L, server.requests("/v3/feed/action").last { it.json().get("action").asString == "seek" }.json().get("durationMs").asLong)

            // Episode 3 is locked (a trial): the card's pay guide opens the buy popup.
            val guide = card().findViewById<View>(R.id.feed_pay_guide)
            assertEquals(View.VISIBLE, guide.visibility)
            card().findViewById<View>(R.id.feed_pay_guide_button).performClick()
            idle { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) } != null }
            assertTrue(ShadowDialog.getLatestDialog()!!.window!!.decorView.let { find(it) } != null)

            // "Not interested": the server hears of the title and the card leaves the feed.
            card().findViewById<View>(R.id.feed_not_interested).performClick()
            idle { feed.adapter.items.none { it.id == 1001L } }
            assertEquals(1001L, server.lastRequest("/v3/media-ignore/mark")!!.json().get("businessId").asLong)
            assertTrue(feed.adapter.items.none { it.id == 1001L })
            // Its audio stops with it.
            idle { app.playerController.currentSong.value?.let { MediaUtils.businessIdOf(it) } != 1001L || PlayerHolder.servicePlayer?.playWhenReady == false }
            assertEquals(false, app.playerController.currentSong.value?.let { MediaUtils.businessIdOf(it) } == 1001L && PlayerHolder.servicePlayer?.playWhenReady == true)

            // The server said no more cards follow: the end of the list asks for no further page.
            feed.loadMore()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(server.requests("/v3/feed/list").none { it.param("pageNum") == "2" })
            // The first page was asked for once.
            assertEquals(1, server.requests("/v3/feed/list").drop(asked).count { it.param("pageNum") == "1" })
        } finally {
            PlayerHolder.releasePlayer(app)
        }
    }

    private fun find(view: View): MemberBuyPopup? = when (view) {
        is MemberBuyPopup -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
