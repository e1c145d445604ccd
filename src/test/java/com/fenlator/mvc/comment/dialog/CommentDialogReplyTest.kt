package com.fenlator.mvc.comment.dialog

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.media2.LoginData
import app.ui.callback.CommentAdapter
import com.fenlator.R
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.Gson
import interceptor.HeaderInterceptor
import kotlinx.coroutines.runBlocking
import model.CommentRequest
import network.RetrofitSetup
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import java.time.Duration

/** N2: signed in, the user opens a comment's thread from the comment list and replies; the thread then shows the reply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentDialogReplyTest {

    private val client = RetrofitSetup.client

    @After
    fun tearDown() {
        AccountPrefs.login = null
        RetrofitSetup.client = client
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (until()) break
            Thread.sleep(100)
        }
    }

    private lateinit var server: stubs.backend.BackendStandIn

    /** Signed in as 10001, the user opens the thread of a comment of 10002's that has one reply. */
    private fun openThread(): CommentDialogActivity {
        server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        val root = runBlocking {
            AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
            val root = CommentApi.api.replyComment(CommentRequest(1001L, 1, "Who keeps the light?", null)).data!!
            CommentApi.api.replyComment(CommentRequest(1001L, 1, "The brother", root.id))
            root
        }
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        // The thread opens with the extras the comment list's adapter gives it.
        val intent = Intent(Intent.ACTION_VIEW).putExtra("businessId", root.businessId)
            .putExtra("businessType", 1).putExtra("commentId", root.id)
        val dialog = Robolectric.buildActivity(CommentDialogActivity::class.java, intent).setup().get()
        idle { (dialog.mDatabind.commDialogList.adapter as CommentAdapter).data.size == 1 }
        return dialog
    }

    private fun rows(dialog: CommentDialogActivity, id: Int): List<String> {
        val list = dialog.mDatabind.commDialogList
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun replyIsSentAndShownInTheThread() {
        val dialog = openThread()
        val adapter = dialog.mDatabind.commDialogList.adapter as CommentAdapter
        val root = dialog.intent.getLongExtra("commentId", 0)

        val unit = dialog.mDatabind.commDialogUnit
        unit.binding.commEdit.setText("His sister")
        unit.binding.commSend.performClick()
        idle { adapter.data.size == 2 }

        val sent = server.lastRequest("/v3/moderation/comments/reply")!!.json()
        assertEquals("His sister", sent.get("content").asString)
        assertEquals(root, sent.get("replyCommentId").asLong)
        assertEquals(listOf("The brother", "His sister"), rows(dialog, R.id.comment_info_content))
    }
}
