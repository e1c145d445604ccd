/*
 * Robolectric tests for the comment screens, reusing DetailScreensTest to open detail screens and
 * to tear down after each test. One test posts comments as member 10002, plays the title through
 * an ExoPlayer held by PlayerHolder, opens PlayingActivity and compares its MediaCommentPopup with
 * the server's comment list. Another posts two comments on the older DramaDetailFragment's
 * comments tab, deletes one through its more menu, and follows the count in the tab title. The
 * third makes one comment-page request fail and checks that the popup asks for page 2 again on the
 * next scroll to the end. waitFor polls for up to 200 rounds.
 */
package com.fenlator.mvc.comment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.popup.core.PopupConfig
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.main.playing.PlayingToolbarClickListener
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.detail.DetailScreensTest
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.fragment.CustomerServiceAiFeedback
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.service.AudioFocusController
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import model.CommentItem
import model.CommentRequest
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
import com.fenlator.main.StartTest
import java.time.Duration

/**
 * The player's comment popup lists the playing title's comments. On the older drama
 * detail's comment tab, posted comments raise the tab's count, and a member deletes their own.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class CommentScreensTest {

    /**
     * open and tearDown come from this instance, so these tests share its start-up and cleanup.
     */
    private val screens = DetailScreensTest()

    @After
    fun tearDown() = screens.tearDown()

    /**
     * Returns as soon as the condition holds. Otherwise it advances the looper 100 ms and sleeps
     * 20 ms per round, 200 rounds at most (20 s of looper time, 4 s of real sleep), before the
     * final assertTrue fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 1..200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /**
     * Depth-first search for the first view that is an instance of type, cast to it; returns null
     * when no view in the tree matches.
     */
    private fun <T> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun playerCommentPopupListsTheTitlesComments() {
        // Another member commented twice on "Letters to June" (1002).
        val detail = screens.open("/waqu/v2/drama/detail", 1002L, com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        val own = AccountPrefs.login
        // Posts as member 10002 for the moment; the earlier login is put back right after, so the
        // rest of the test runs as before.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        runBlocking {
            CommentApi.api.replyComment(CommentRequest(1002L, 1, "Dear June, again", null))
            CommentApi.api.replyComment(CommentRequest(1002L, 1, "The stamps were lovely", null))
        }
        AccountPrefs.login = own
        val app = detail.application as FmApp
        // The player is released in finally so it does not carry over into later tests when an
        // assertion fails.
        PlayerHolder.servicePlayer = AudioFocusController(app, ExoPlayer.Builder(app).build())
        try {
            // The title's chapter list is turned into media items, and playback starts on the
            // first one.
            val songs = runBlocking { DramaApi.getApi().getChapterList(1002L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
            app.playerController.playList(listOf(songs[0]), songs[0], 0L)
            // PlayingActivity is opened only once a current song is set.
            waitFor { app.playerController.currentSong.value != null }
            Router.build(app).path("/playing").navigate()
            // Router started the activity from the application, so its intent is read from the
            // application's shadow.
            val player = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            // The player's comments control.
            val controls = player.binding.controls
            // Picks the control whose click listener is a PlayingToolbarClickListener rather than
            // going by its id.
            listOf(controls.commentButton, controls.modeButton).first { shadowOf(it).onClickListener is PlayingToolbarClickListener }.performClick()
            var popup: MediaCommentPopup? = null
            // Finds the popup by type in the window's views and keeps it once its adapter holds
            // comments.
            waitFor { find(player.window.decorView, MediaCommentPopup::class.java).also { popup = it }?.adapter?.data?.isNotEmpty() == true }

            val listed = popup!!.adapter.data.map { (it as CommentItem).content }
            val onServer = runBlocking { DramaApi.getApi().getCommentList(1002L, 1, 1, 1, 8) }.getResponseData().rows.map { it.content }
            // The popup must list the same comments, in the same order, as a direct getCommentList
            // call for 1002.
            assertEquals(onServer, listed)
            assertTrue(listed.containsAll(listOf("Dear June, again", "The stamps were lovely")))
            assertEquals("1002", server.lastRequest("/v2/comment/list")!!.param("businessId"))
        } finally {
            PlayerHolder.releasePlayer(app)
        }
    }

    @Test
    fun olderDetailCountsPostedCommentsAndTheAuthorDeletesOne() {
        // The older route opens inside MusicFragmentContainerActivity and counts as ready when its
        // DramaDetailFragment is visible.
        val screen = screens.open("/drama/detail", 1001L, MusicFragmentContainerActivity::class.java) { activity ->
            activity.supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().firstOrNull()?.isVisible == true
        }
        val server = SearchStandIn.server
        val detail = screen.supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().first()
        // Reads tab 1's title afresh on every call, so the waits below see each change.
        val tabTitle = { detail.binding.tabLayout.getTabAt(1)?.text?.toString() }
        // Both the title prefix and a loaded detail are needed before commentCount can be read as
        // the baseline.
        waitFor { tabTitle()?.startsWith("Comments (") == true && detail.dramaViewModel.detailFlow.value != null }
        // A missing commentCount counts as 0.
        val before = detail.dramaViewModel.detailFlow.value!!.commentCount ?: 0
        detail.binding.tabLayout.getTabAt(1)!!.select()
        var page: CustomerServiceAiFeedback? = null
        // Keeps the comments page once its view exists.
        waitFor { detail.childFragmentManager.fragments.filterIsInstance<CustomerServiceAiFeedback>().firstOrNull().also { page = it }?.view != null }
        val comments = page!!

        // Two comments posted on the tab: the list shows them and the tab counts them.
        for (text in listOf("The lamp scene!", "Signal is my favourite")) {
            val input = comments.commentContentUnit!!
            input.binding.commEdit.setText(text)
            input.binding.commSend.performClick()
            // Each post is awaited before the next is typed, so the two sends do not overlap.
            waitFor { comments.commentAdapter.data.any { (it as CommentItem).content == text } }
        }
        // drama_pager_2 formatted with before + 2 is the tab title after both posts.
        waitFor { tabTitle() == screen.getString(R.string.drama_pager_2, before + 2) }

        // The author deletes one from its "more" menu.
        val list = comments.requireView().let { find(it, RecyclerView::class.java)!! }
        val position = comments.commentAdapter.data.indexOfFirst { (it as CommentItem).content == "The lamp scene!" }
        val id = (comments.commentAdapter.data[position] as CommentItem).id
        list.measure(0, 0)
        // Measures and lays the list out at 1080x4000 so rows have views. Nothing has scrolled, so
        // child index position is the row at that adapter position.
        list.layout(0, 0, 1080, 4000)
        list.getChildAt(position).findViewById<View>(R.id.comment_info_more).performClick()
        var more: com.fenlator.mvc.comment.popup.CommentMorePopup? = null
        // Waits for the adapter's more popup to be shown before using its delete button.
        waitFor { comments.commentAdapter.morePopup.also { more = it }?.isShow == true }
        more!!.binding.commMoreDel.performClick()
        waitFor { comments.commentAdapter.data.none { (it as CommentItem).content == "The lamp scene!" } }

        // The delete goes to /v3/moderation/comments/<id> with the DELETE method.
        assertEquals("DELETE", server.lastRequest("/v3/moderation/comments/$id")!!.method())
        // The tab count drops to before + 1.
        waitFor { tabTitle() == screen.getString(R.string.drama_pager_2, before + 1) }
        assertEquals(screen.getString(R.string.drama_pager_2, before + 1), tabTitle())
    }

    /** In the comment popup, a later page that fails to load is asked for again on the next scroll to the end, and then shown. */
    @Test
    fun failedNextPageIsLoadedOnTheNextScroll() {
        val detail = screens.open("/waqu/v2/drama/detail", 1001L, com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        // Ten comments on title 3001: a first page of 8 and a second of 2.
        runBlocking { for (i in 1..10) CommentApi.api.replyComment(CommentRequest(3001L, 3, "Page comment $i", null)) }
        // The popup is built directly for title 3001, and popupInfo is given a PopupConfig before
        // show().
        val popup = MediaCommentPopup(detail, 3, 3001L, null)
        popup.popupInfo = PopupConfig()
        popup.show()
        // The first page holds 8 of the 10 comments, and loading must be false before scrolling.
        waitFor { popup.adapter.data.size == 8 && !popup.loading }
        // The list laid out tall enough to show every row: it is at its end, and the scroll there is heard.
        fun scrollToEnd() {
            val list = popup.binding.commentList
            // An exact 1080x8000 measure fits every row, so the list is at its end; onScrollChange
            // is called by hand because no real scroll happens.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            popup.scrollListener.onScrollChange(list, 0, 0, 0, 0)
        }
        // Baseline request count, so the checks below see only the requests made after this point.
        val asked = server.requests("/v2/comment/list").size

        // The second page fails once; the list is scrolled to its end twice.
        server.failNext("/v2/comment/list")
        scrollToEnd()
        // Each wait also needs loading to be false, so the second scroll is not made while a load
        // is still running.
        waitFor { server.requests("/v2/comment/list").size > asked && !popup.loading }
        scrollToEnd()
        waitFor { server.requests("/v2/comment/list").size > asked + 1 && !popup.loading }

        // Both requests after the baseline ask for page 2, so a failed page is asked for again
        // rather than skipped.
        assertEquals(listOf("2", "2"), server.requests("/v2/comment/list").drop(asked).map { it.param("pageNum") })
        // All ten comments show, newest first: 10 down to 1.
        assertEquals((10 downTo 1).map { "Page comment $it" }, popup.adapter.data.map { (it as CommentItem).content })
    }
}
