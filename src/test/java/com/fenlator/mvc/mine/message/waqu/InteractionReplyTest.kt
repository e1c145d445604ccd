/*
 * Tests WaquV2SendInputPopup without the main screen, so it sets up AppContainer and
 * RetrofitSetup's client by hand. It writes a root comment through CommentApi as one account, then
 * switches AccountPrefs.login to a second account and sends a reply through the popup. The test
 * checks the request's replyCommentId and the comment's replyCount. It then clears the login and
 * sends again, expecting the failure toast and an unchanged count.
 */
package com.fenlator.mvc.mine.message.waqu

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.media2.LoginData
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig

/** A reply from the interaction messages reaches the replied comment as the signed-in member; refused, it shows "sending failed". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InteractionReplyTest {

    /**
     * AccountPrefs.login is static, so it is cleared after the test even when an assertion fails.
     */
    @After
    fun tearDown() {
        AccountPrefs.login = null
    }

    @Test
    fun replyReachesTheComment() = runBlocking {
        val server = SearchStandIn.use()
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder())
        // The session headers of the shared client (net.jalvovia.HttpClientFactory, not in the build).
        RetrofitSetup.client = OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build()
        // Account 10002 writes the root comment; the server's sign-in JSON is parsed into
        // LoginData.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        // !! throws if the reply carries no data.
        val root = CommentApi.api.replyComment(CommentRequest(1001L, 1, "Who speaks on the radio?", null)).data!!
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The popup's reply comes from account 10001, a different account from the root comment's
        // author.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        val popup = WaquV2SendInputPopup(activity, 1, 1001L, root.id, root.nickname)

        popup.sendMessage("The keeper's brother", popup.defaultTargetId)
        // The last reply request the server got, read as JSON.
        val sent = server.lastRequest("/v3/moderation/comments/reply")!!.json()
        assertEquals(root.id, sent.get("replyCommentId").asLong)
        // Reads the count back from the server: one reply stored.
        assertEquals(1, CommentApi.api.getCommentDetail(root.id).data!!.replyCount)
        // A successful send shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast())

        AccountPrefs.login = null
        // With no login the server refuses the send, so a failure toast appears.
        popup.sendMessage("Anonymous", popup.defaultTargetId)
        assertEquals(activity.getString(R.string.toast_send_failed), ShadowToast.getTextOfLatestToast())
        // Still one: the refused send stored nothing.
        assertEquals(1, CommentApi.api.getCommentDetail(root.id).data!!.replyCount)
    }
}
