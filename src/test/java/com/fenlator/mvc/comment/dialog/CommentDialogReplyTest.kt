package com.fenlator.mvc.comment.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.media2.LoginData
import app.ui.callback.CommentAdapter
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.detail.DetailScreensTest
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.fragment.CustomerServiceAiFeedback
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import model.CommentItem
import model.CommentRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** Signed in, the user opens the replies to their comment from its "Reply" entry on the drama detail's comment tab and replies; the reply then shows there. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class CommentDialogReplyTest {

    private val screens = DetailScreensTest()

    /**
     * Puts back the crash handler, network monitor state and login that open() changed, so later
     * tests in the process start as they expect.
     */
    @After
    fun tearDown() = screens.tearDown()

    /**
     * Runs at most 40 rounds without failing, so a condition that never holds shows up as a failed
     * assertion after it; the sleep gives network threads time between looper advances.
     */
    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (until()) break
            Thread.sleep(150)
        }
    }

    /** The rows of [list] laid out as on screen. */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
        // The list creates child views only once it is measured and laid out; 1080x4000 leaves
        // room for the rows near the target position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun replyIsSentAndShownInTheDialog() {
        val screen = screens.open("/drama/detail", 1001L, MusicFragmentContainerActivity::class.java) { activity ->
            activity.supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().firstOrNull()?.isVisible == true
        }
        val server = SearchStandIn.server
        val detail = screen.supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().first()
        // Tab 1 holds the comments; its child fragment is looked up until its view exists.
        detail.binding.tabLayout.getTabAt(1)!!.select()
        var page: CustomerServiceAiFeedback? = null
        idle { detail.childFragmentManager.fragments.filterIsInstance<CustomerServiceAiFeedback>().firstOrNull().also { page = it }?.view != null }
        val comments = page!!
        // The user comments on the tab, and another member replies to it.
        comments.commentContentUnit!!.binding.commEdit.setText("Who rang the bell?")
        comments.commentContentUnit!!.binding.commSend.performClick()
        idle { comments.commentAdapter.data.any { (it as CommentItem).content == "Who rang the bell?" } }
        // The id the server gave the new comment, used to find its row and to check the reply's
        // target.
        val root = (comments.commentAdapter.data.first { (it as CommentItem).content == "Who rang the bell?" } as CommentItem).id
        val own = AccountPrefs.login
        // The API reply is sent as member 10002, so it comes from another member; the first login
        // is restored before the dialog sends as 10001.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        runBlocking { CommentApi.api.replyComment(CommentRequest(1001L, 1, "The brother", root)) }
        AccountPrefs.login = own

        // The page's third child is taken as its comment list.
        val list = (comments.requireView() as android.view.ViewGroup).getChildAt(2) as androidx.recyclerview.widget.RecyclerView
        val position = comments.commentAdapter.data.indexOfFirst { (it as CommentItem).id == root }
        list.scrollToPosition(position)
        // After scrolling, rows() lays the list out again, and the row is matched by adapter
        // position, not by child index.
        val row = rows(list).first { list.getChildAdapterPosition(it) == position }
        val entry = row.findViewById<TextView>(R.id.comment_info_tags)
        assertEquals(screen.getString(R.string.cl_reply_msg), entry.text.toString())
        // The row starts the dialog through ActivityUtils, which the library's startup provider
        // points at the app on a device (no provider runs under the test).
        com.blankj.utilcode.util.Utils.init(screen.application)
        entry.performClick()

        // The intent the tap started builds the dialog, and setup runs it to resumed.
        val dialog = Robolectric.buildActivity(CommentDialogActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val replies = dialog.mDatabind.commDialogList
        val adapter = replies.adapter as CommentAdapter
        // Before sending, the dialog lists only member 10002's reply.
        idle { adapter.data.size == 1 }
        val unit = dialog.mDatabind.commDialogUnit
        unit.binding.commEdit.setText("His sister")
        unit.binding.commSend.performClick()
        idle { adapter.data.size == 2 }

        // The dialog's reply goes to the same endpoint as a comment, with replyCommentId pointing
        // at the root comment.
        val sent = server.lastRequest("/v3/moderation/comments/reply")!!.json()
        assertEquals("His sister", sent.get("content").asString)
        assertEquals(root, sent.get("replyCommentId").asLong)
        // The earlier reply reads first, and the new reply below it.
        assertEquals(listOf("The brother", "His sister"), rows(replies).map { it.findViewById<TextView>(R.id.comment_info_content).text.toString() })
    }
}
