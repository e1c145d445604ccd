/*
 * Robolectric tests for comment reply threads on drama 1001. Each test signs in as member 10002
 * just long enough to post a root comment and its replies through CommentApi, then restores the
 * earlier login. The first test finds the root comment on the detail's comments tab, checks its
 * full-reply entry and the CommentInfoActivity it starts, and reads the replies oldest first. The
 * second builds CommentInfoActivity directly with 32 replies, makes one request for the second
 * replies page fail, and checks that a later fling asks for page 2 again. idle waits without
 * asserting, so each test asserts afterwards.
 */
package com.fenlator.mvc.comment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.media2.LoginData
import app.ui.callback.CommentAdapter2
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.main.comment.CommentInfoActivity
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.detail.DetailScreensTest
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import model.CommentRequest
import org.junit.After
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** On the drama detail's comments tab, a member opens a comment's thread from its "all replies" entry and sees the replies, oldest first. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class CommentThreadTest {

    private val screens = DetailScreensTest()

    @After
    fun tearDown() = screens.tearDown()

    /**
     * Advances the looper one second before each check, so at least one second always passes; it
     * stops early once until holds and gives up after 40 rounds.
     */
    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (until()) break
            Thread.sleep(150)
        }
    }

    /**
     * Builds an EXACTLY measure spec of the given pixel size.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun threadOpensWithItsReplies() {
        val detail = screens.open("/waqu/v2/drama/detail", 1001L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        // Another member's comment on the title, with two replies.
        val own = AccountPrefs.login
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        val root = runBlocking {
            // The root's id comes from the post reply and is passed as the parent of the two
            // replies.
            val root = CommentApi.api.replyComment(CommentRequest(1001L, 1, "Who keeps the light?", null)).data!!.id
            CommentApi.api.replyComment(CommentRequest(1001L, 1, "The brother", root))
            CommentApi.api.replyComment(CommentRequest(1001L, 1, "His sister", root))
            root
        }
        AccountPrefs.login = own

        detail.switchTab(1)
        val list = detail.binding.infoCommentList
        val adapter = list.adapter as CommentAdapter2
        // Waits until the root comment is in the tab's adapter.
        idle { adapter.data.any { it.id == root } }
        val position = adapter.data.indexOfFirst { it.id == root }
        // Scrolls to the row, then measures and lays the list out so that row has a view.
        list.scrollToPosition(position); list.measure(exactly(1080), exactly(4000)); list.layout(0, 0, 1080, 4000)
        // The child is matched by adapter position, since after scrolling a child's index need not
        // equal its position.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildAdapterPosition(it) == position }
        val entry = row.findViewById<TextView>(R.id.tv_full_reply)
        assertEquals(View.VISIBLE, (entry.parent as View).visibility)
        // format_view_full_reply filled in with 2, the number of replies.
        assertEquals(detail.getString(R.string.format_view_full_reply, 2), entry.text.toString())
        // The row starts the thread through ActivityUtils, which the library's startup provider
        // points at the app on a device (no provider runs under the test).
        com.blankj.utilcode.util.Utils.init(detail.application)
        entry.performClick()

        val started = shadowOf(detail).nextStartedActivity
        // getLongExtra returns 0 when commentId is missing, which would not equal root.
        assertEquals(root, started.getLongExtra("commentId", 0))
        val thread = Robolectric.buildActivity(CommentInfoActivity::class.java, started).setup().get()
        val replies = thread.mDatabind.commList
        idle { replies.adapter!!.itemCount == 2 }
        replies.measure(exactly(1080), exactly(2400)); replies.layout(0, 0, 1080, 2400)
        // Replies are listed in posting order, oldest first.
        assertEquals(listOf("The brother", "His sister"),
            (0 until replies.childCount).map { replies.getChildAt(it).findViewById<TextView>(R.id.comment_info_content).text.toString() })
        assertEquals("Who keeps the light?", thread.mDatabind.commContent.text.toString())
        // The replies request for the root carries businessId 1001.
        assertEquals("1001", server.lastRequest("/v3/moderation/comments/$root/replies")!!.param("businessId"))
    }

    /** A next page of replies that fails to load (the server busy) is asked for again by the next fling, and its replies show. */
    @Test
    fun failedRepliesPageLoadsOnTheNextFling() {
        val detail = screens.open("/waqu/v2/drama/detail", 1001L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        // Another member's comment with 32 replies: a page of 30 and a second page of 2.
        val own = AccountPrefs.login
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        val root = runBlocking {
            val root = CommentApi.api.replyComment(CommentRequest(1001L, 1, "Who keeps the light?", null)).data!!.id
            // 32 replies, so the first page has 30 and the second has 2.
            for (i in 1..32) CommentApi.api.replyComment(CommentRequest(1001L, 1, "Reply $i", root))
            root
        }
        AccountPrefs.login = own

        // The thread is opened directly with the extras the detail's entry would pass.
        val thread = Robolectric.buildActivity(CommentInfoActivity::class.java, Intent(detail, CommentInfoActivity::class.java)
            .putExtra("businessId", 1001L).putExtra("commentId", root).putExtra("businessType", 1)).setup().get()
        val replies = thread.mDatabind.commList
        // The first page loads 30 replies.
        idle { replies.adapter!!.itemCount == 30 }
        val path = "/v3/moderation/comments/$root/replies"
        // Records the request count, flings down, and waits for a new request and an idle scroll;
        // three more looper seconds then let the response be applied.
        fun flingToBottom() {
            val asked = server.requests(path).size
            replies.fling(0, 20000)
            idle { server.requests(path).size > asked && replies.scrollState == RecyclerView.SCROLL_STATE_IDLE }
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(150) }
        }
        // The next replies request fails.
        server.failNext(path)
        flingToBottom()
        assertEquals("2", server.lastRequest(path)!!.param("pageNum"))
        // The failed page adds nothing, so the count stays at 30.
        assertEquals(30, replies.adapter!!.itemCount)

        // Scrolling up 600 px moves the list off its end, so the next fling reaches the end again
        // and asks for more.
        replies.scrollBy(0, -600)
        flingToBottom()
        // The same page 2 is asked for again after the failure.
        assertEquals("2", server.lastRequest(path)!!.param("pageNum"))
        idle { replies.adapter!!.itemCount == 32 }
        // 30 + 2 = 32 replies once the second page has loaded.
        assertEquals(32, replies.adapter!!.itemCount)
    }
}
