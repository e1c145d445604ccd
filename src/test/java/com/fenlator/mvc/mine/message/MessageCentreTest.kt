/*
 * Five tests share one setup: start the app, use SearchStandIn as the server, build MainActivity,
 * go online, wait for the tabs and sign in a member with a number of its own. openMessages opens
 * the mine tab's Messages page and waits until its list holds a given number of conversations.
 * open clicks one of that page's entries and replays the started intent into
 * MusicFragmentContainerActivity. post calls the server directly over OkHttp, to write comments
 * and likes as other members. The empty-state test clears the server's seeded station messages and
 * puts them back in a finally block.
 */
package com.fenlator.mvc.mine.message

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.search.SearchStandIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendStandIn

/**
 * Signed in, the mine page's Messages tab shows the unread total and the conversations; read all
 * clears them. Its interaction entry shows the replies and likes with their own texts, its
 * station entry the newest sender's messages, its notice entry the notices.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// A tall screen: the mine page's header leaves the pager room for two rows.
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h1200dp")
class MessageCentreTest : SignedInMemberTest() {
    @Test
    fun unreadConversationsAreShownAndReadAllClearsThem() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        // Kept so its token can be compared with the one on the readAll request.
        val login = signIn(server, "13800000931")

        val page = openMessages(main)
        val list = page.findViewById<RecyclerView>(R.id.message_list)
        val unread = page.findViewById<TextView>(R.id.message_unread)
        fun text(row: Int, id: Int) = list.getChildAt(row).findViewById<TextView>(id)
        // Three station messages and the three released notices (the activity count).
        assertEquals("6 unread", unread.text.toString())
        // Two conversations whose unread counts, 2 and 1, add up to the three station messages in
        // the total.
        assertEquals(listOf("Editors' desk", "Service desk"), (0..1).map { text(it, R.id.news_item_name).text.toString() })
        assertEquals(listOf("2", "1"), (0..1).map { text(it, R.id.news_item_unread).text.toString() })

        page.findViewById<View>(R.id.message_read_all).performClick()
        // All three must hold together: the server got a readAll request with this member's token,
        // the total is blank, and the first badge is hidden. A UI-only check would not prove that
        // the request was sent.
        idle {
            server.lastRequest("/v2/message/list/readAll")?.token() == login.token && unread.text.isEmpty() &&
                text(0, R.id.news_item_unread).visibility == View.GONE
        }
        assertEquals("", unread.text.toString())
        // Both badges must be GONE, not just cleared of text.
        assertEquals(listOf(View.GONE, View.GONE), (0..1).map { text(it, R.id.news_item_unread).visibility })
    }

    @Test
    fun repliesAndLikesShowTheirOwnTexts() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        val login = signIn(server, "13800004511")
        // Another member replies to the member's comment, a third likes it.
        val comment = post(server, login.token, """{"businessId":1001,"businessType":1,"content":"The fog lifted at noon"}""", "v3/moderation/comments/reply")
        val state = server.state()
        val replier = state.createUser("13800004512")
        // The replier signs in through the server state rather than the UI; replyCommentId nests
        // its reply under the member's comment.
        post(server, state.signIn(replier, false).get("token").asString,
            """{"businessId":1001,"businessType":1,"content":"It did, right on cue","replyCommentId":${comment.get("id").asLong}}""", "v3/moderation/comments/reply")
        val liker = state.createUser("13800004513")
        // The like names the comment by commentId only.
        post(server, state.signIn(liker, false).get("token").asString, """{"businessType":1,"commentId":${comment.get("id").asLong}}""", "v2/comment/like")

        val screen = open(main, openMessages(main), R.id.message_interaction)
        val rows = screen.findViewById<RecyclerView>(R.id.message_list)
        // Expects exactly one reply row and one like row.
        idle { rows.childCount == 2 }
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id).text.toString()
        // Keyed by name so that row order does not matter; two rows with the same name would fold
        // into one entry and fail the map check.
        val shown = (0..1).associate { text(it, R.id.message_item_name) to text(it, R.id.message_item_content) }
        val liked = screen.getString(R.string.mine_message_liked, liker.get("userName").asString)
        // The reply row shows the reply's own text, while the like row shows the text of the
        // comment that was liked.
        assertEquals(mapOf(screen.getString(R.string.mine_message_replied, replier.get("userName").asString) to "It did, right on cue",
            liked to "The fog lifted at noon"), shown)

        // The like row opens the title the liked comment is on.
        (0..1).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.message_item_name).text.toString() == liked }.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        // 1001 is the comment's businessId; if the extra is missing, the default 0 fails the
        // check.
        assertEquals(1001L, opened.getLongExtra("id", 0L))
    }

    @Test
    fun stationEntryShowsTheNewestSendersMessages() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        val login = signIn(server, "13800004514")

        val screen = open(main, openMessages(main), R.id.message_station)
        val rows = screen.findViewById<RecyclerView>(R.id.message_list)
        idle { rows.childCount == 2 }
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Editors' desk", "Editors' desk"), (0..1).map { text(it, R.id.message_item_name) })
        assertEquals(listOf("The service pauses on Sunday from 02:00 to 03:00.", "The Lighthouse Keeper has new chapters this Friday."),
            (0..1).map { text(it, R.id.message_item_content) })
        // !! throws if the station list for 801 was never requested; otherwise its token must be
        // this member's.
        assertEquals(login.token, server.lastRequest("/v2/stationMsg/list/801")!!.token())
    }

    @Test
    fun stationEntryWithNoConversationsShowsItsEmptyState() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        // seedList returns the server's live list; the deep copy is taken before it is emptied, so
        // it can be restored.
        val messages = server.state().seedList("stationMessages")
        val saved = messages.deepCopy()
        // Removes from index 0 until nothing is left.
        while (messages.size() > 0) messages.remove(0)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            start.goOnline(app)
            idle { main.tabs.isNotEmpty() }
            signIn(server, "13800004516")

            // Passes 0, so openMessages waits for an empty conversation list instead of the
            // default 2.
            val screen = open(main, openMessages(main, 0), R.id.message_station)
            val status = screen.findViewById<TextView>(R.id.message_status)
            // The status text stays empty until loading ends, so the wait is on it.
            idle { status.text.isNotEmpty() }
            assertEquals(screen.getString(R.string.layout_no_messages), status.text.toString())
            assertEquals(0, screen.findViewById<RecyclerView>(R.id.message_list).childCount)
        } finally {
            // Runs even when an assertion fails, putting the station messages back.
            messages.addAll(saved)
        }
    }

    @Test
    fun noticeEntryShowsTheNotices() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        idle { main.tabs.isNotEmpty() }
        signIn(server, "13800004515")

        val screen = open(main, openMessages(main), R.id.message_notice)
        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the three notices in the checks below.
        idle { rows.childCount == 3 }
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Share your listening corner", "Maintenance", "Welcome"), (0..2).map { text(it, R.id.notice_item_title) })
        assertEquals("Upload a photo of where you listen to take part.", text(0, R.id.notice_item_content))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_layout).visibility)
        assertEquals(screen.getString(R.string.notice), screen.findViewById<TextView>(R.id.title_bar).text.toString())
    }

    /** The mine page's Messages tab, once its conversations have loaded. */
    private fun openMessages(main: MainActivity, conversations: Int = 2): View {
        // Bottom-bar button 3 is the one that brings MineFragment to the pager's current item.
        main.binding().bottomTabBar.buttons[3].performClick()
        var mine: MineFragment? = null
        // mine is assigned again on every pass and counts only once the fragment is resumed, so
        // its inner tabs exist before tab 1 is clicked.
        idle {
            mine = main.tabs[main.binding().viewPager.currentItem].fragment as? MineFragment
            mine?.isResumed == true
        }
        mine!!.binding.tabLayout.getTabAt(1)!!.view.performClick()
        var page: View? = null
        idle {
            // The cast throws if the second inner page is not a MessageFragment.
            page = (mine!!.fragments[1] as MessageFragment).view
            // Returns only when the list holds exactly the expected number of conversations
            // (default 2).
            page?.findViewById<RecyclerView>(R.id.message_list)?.childCount == conversations
        }
        return page!!
    }

    /** The screen that the Messages tab's [entry] opens. */
    private fun open(main: MainActivity, page: View, entry: Int): MusicFragmentContainerActivity {
        page.findViewById<View>(entry).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is saved in
        // started and kept by ?: on later passes.
        idle { (shadowOf(main).nextStartedActivity?.also { started = it } ?: started) != null }
        return Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
    }

    private fun post(server: BackendStandIn, token: String, json: String, path: String): JsonObject {
        // The token goes into the Authorization header as it is, with no scheme prefix.
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", token)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // use closes the response after the body is read.
        OkHttpClient().newCall(request).execute().use {
            val reply = JsonParser.parseString(it.body!!.string()).asJsonObject
            // The whole reply is the failure message, so a code other than 200 shows what the
            // server answered.
            assertEquals(reply.toString(), 200, reply.get("code").asInt)
            // A data value that is not an object (null, array or primitive) becomes an empty
            // JsonObject.
            return reply.get("data").let { d -> if (d.isJsonObject) d.asJsonObject else JsonObject() }
        }
    }
}
