/*
 * Drives the message centre's likes and replies entries end to end under Robolectric, against a
 * backend reached over HTTP. Each test starts the app, goes online, signs a member in and posts a
 * comment through post. Other users, created and signed in on the server's state, then act on that
 * comment. open builds the centre, taps an entry and builds the page from the intent that tap
 * started. Each idle block names the condition awaited before the next assertion, so the screen
 * and the server's request log have caught up.
 */
package com.fenlator.mvc.mine.message.waqu

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendStandIn

/**
 * Signed in, "likes" and "replies" in the message centre open the likes and replies other
 * members gave the member's comments, as the stand-in holds them; no likes show the empty view.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class ReceivedInteractionsTest : SignedInMemberTest() {
    @Test
    fun likesOfTheMembersCommentsShow() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val login = signIn(server, "13800000817")
        // The comment is posted before any page opens; the id in its reply's data is what the like
        // below points at.
        val comment = post(server, login.token, "v3/moderation/comments/reply",
            """{"businessId":1001,"businessType":1,"content":"The fog horn at dawn"}""")

        // Opened before anyone has liked the comment, so the page must show its empty view and
        // hide the list.
        val none = open(R.id.news_like, WaquV2ThumbedUpActivity::class.java)
        // The empty view is only checked after the page has asked for its likes, so the check
        // reflects the server's answer.
        idle { server.lastRequest("/v2/liked/list") != null }
        idle { none.findViewById<View>(R.id.thumbed_empty).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.thumbed_empty).visibility)
        assertEquals(View.GONE, none.findViewById<View>(R.id.thumbed_list).visibility)

        // The liker is made and signed in on the server's state directly, without going through
        // the app, so the app stays signed in as the member.
        val state = server.state()
        val liker = state.createUser("13800000818")
        val likerToken = state.signIn(liker, false).get("token").asString
        // The like carries the liker's token and the id of the member's comment, which gives the
        // single row expected below.
        post(server, likerToken, "v2/comment/like", """{"businessType":1,"commentId":${comment.get("id").asLong}}""")

        // A new centre and page are built, because the first page loaded before the like existed.
        val likes = open(R.id.news_like, WaquV2ThumbedUpActivity::class.java)
        val list = likes.findViewById<RecyclerView>(R.id.thumbed_list)
        // Waiting on laid-out children rather than the adapter means the row's views exist before
        // they are read.
        idle { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals(liker.get("userName").asString, row.findViewById<TextView>(R.id.thumbed_name).text.toString())
        assertEquals("The fog horn at dawn", row.findViewById<TextView>(R.id.thumbed_content).text.toString())
        // The row shows its liker and time on screen, not under the avatar.
        assertTrue(row.findViewById<View>(R.id.thumbed_name).getGlobalVisibleRect(Rect()))
        assertTrue(row.findViewById<View>(R.id.thumbed_time).getGlobalVisibleRect(Rect()))
        assertEquals(View.GONE, likes.findViewById<View>(R.id.thumbed_empty).visibility)
        // The list was requested with the member's token, not the liker's, so it holds likes given
        // to the member's comments.
        assertEquals(login.token, server.lastRequest("/v2/liked/list")!!.token())
    }

    @Test
    fun repliesToTheMembersCommentsShow() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val login = signIn(server, "13800000821")
        val comment = post(server, login.token, "v3/moderation/comments/reply",
            """{"businessId":1001,"businessType":1,"content":"The tide came in early"}""")

        val state = server.state()
        val replier = state.createUser("13800000822")
        val replierToken = state.signIn(replier, false).get("token").asString
        // replyCommentId ties this reply to the member's comment.
        post(server, replierToken, "v3/moderation/comments/reply",
            """{"businessId":1001,"businessType":1,"content":"And left the shells behind","replyCommentId":${comment.get("id").asLong}}""")
        // A second replier adds a second reply; the badge's count of 2 and the two rows below both
        // depend on it.
        val second = state.createUser("13800000823")
        post(server, state.signIn(second, false).get("token").asString, "v3/moderation/comments/reply",
            """{"businessId":1001,"businessType":1,"content":"Low tide by noon","replyCommentId":${comment.get("id").asLong}}""")

        // The message centre counts the reply as unread until the member opens the replies.
        val centre = Robolectric.buildActivity(WaquV2NewsActivity::class.java).setup().get()
        val badge = centre.findViewById<TextView>(R.id.news_review_num)
        // Both parts are needed: the unread request must have gone out as the member, and the
        // badge must be filled, or the count check could run before the answer arrives.
        idle { server.lastRequest("/v2/message/unread")?.token() == login.token && badge.text.isNotEmpty() }
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals("2", badge.text.toString())

        val replies = open(R.id.news_review, WaquV2AnswerActivity::class.java)
        val list = replies.findViewById<RecyclerView>(R.id.answer_list)
        // Both replies are laid out as rows, each with its sender, text and time.
        idle { list.childCount == 2 }
        // Reads a text view of the row at a given position; rows are compared below as a
        // name-to-text map, so their order does not matter.
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals(mapOf(second.get("userName").asString to "Low tide by noon", replier.get("userName").asString to "And left the shells behind"),
            (0..1).associate { text(it, R.id.answer_name) to text(it, R.id.answer_new_content) })
        assertTrue((0..1).all { text(it, R.id.answer_time).isNotEmpty() })
        assertEquals(View.GONE, replies.findViewById<View>(R.id.answer_empty).visibility)
        // The replies list was requested as the member, not as either replier.
        assertEquals(login.token, server.lastRequest("/v2/commented/list")!!.token())
        // A new centre built after the replies page has opened asks for the unread count again.
        val after = Robolectric.buildActivity(WaquV2NewsActivity::class.java).setup().get()
        // More than one unread request must have been logged, so the badge's state comes from this
        // centre's request and not from the first one.
        idle { server.requests("/v2/message/unread").size > 1 && after.findViewById<View>(R.id.news_review_num).visibility == View.GONE }
        assertEquals(View.GONE, after.findViewById<View>(R.id.news_review_num).visibility)
    }

    /** The message centre as the member opens it, and the page that its [entry] starts. */
    private fun <T : Activity> open(entry: Int, page: Class<T>): T {
        // Each call builds a new centre, so its entries reflect the server's state at that moment.
        val centre = Robolectric.buildActivity(WaquV2NewsActivity::class.java).setup().get()
        // The entry is drawn with a height, so the member can see and tap it.
        assertTrue(centre.findViewById<View>(entry).height > 0)
        centre.findViewById<View>(entry).performClick()
        // nextStartedActivity takes the intent that the entry's click started; passing it to
        // buildActivity gives the page whatever extras the centre put on it.
        val opened = shadowOf(centre).nextStartedActivity
        return Robolectric.buildActivity(page, opened).setup().get()
    }

    private fun post(server: BackendStandIn, token: String, path: String, json: String): JsonObject {
        // The token is sent bare in the Authorization header, with no scheme before it.
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use {
            val reply = JsonParser.parseString(it.body!!.string()).asJsonObject
            // Any reply whose code is not 200 fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.get("code").asInt)
            // A data field that is not an object, such as null or a number, yields an empty
            // JsonObject; callers that read id from it would then get no value.
            return reply.get("data").let { d -> if (d.isJsonObject) d.asJsonObject else JsonObject() }
        }
    }
}
