package com.fenlator.main.playing

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import app.route.Router
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.share.DramaSharePosterDialog
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.PlayerHolder
import com.fenlator.service.playList
import com.fenlator.utils.MediaUtils
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import app.network.auth.NetworkModule
import com.fenlator.main.MainActivity
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.service.ChapterPlaybackTest
import model.CommentItem
import model.CommentLikeRequest
import model.CommentRequest
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Instant

/** The player's "more" popup sets the speed, sends feedback and opens History, each from the row that reads so; the player's share opens the share poster; the catalogue plays a tapped chapter. The player's comment sheet lists, sorts and posts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class PlayingPopupsTest {
    private lateinit var app: FmApp
    private var playing: PlayingActivity? = null
    private var detail: WaquV2DramaDetailActivity? = null

    @After
    fun tearDown() {
        // Logged out as the app's fast logout does (local state only), from whichever screen the test opened.
        (playing?.userService ?: detail?.userService)?.let { StartTest.signOut(it) }
        shadowOf(Looper.getMainLooper()).idle()
        if (::app.isInitialized) PlayerHolder.releasePlayer(app)
        // The start notice that the sign-out may fetch is shown now, not in the next test's set-up.
        SignedInMemberTest.settle()
    }

    @Test
    fun moreSetsSpeedAndSendsFeedbackAndShareOpensThePoster() {
        val server = startSignedIn()
        // On the free chapter 1 of drama 1001.
        val songs = runBlocking { DramaApi.getApi().getChapterList(1001L, 1, 1) }.getResponseData().rows.map { MediaUtils.toMediaItem(it) }
        app.playerController.playList(listOf(songs[0]), songs[0], 0L)
        waitFor { app.playerController.currentSong.value != null }
        Router.build(app).path("/playing").navigate()
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        playing = screen

        // More → Playback speed: the speed list, and 1.5x sets the player's speed.
        moreRow(screen, R.string.player_speed_title).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val speeds = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.player_speed_1_5), speeds.listView.adapter.getItem(2).toString())
        speeds.listView.performItemClick(null, 2, 0L)
        waitFor { PlayerHolder.servicePlayer?.playbackParameters?.speed == 1.5f }

        // More → feedback: the form names the chapter, and its text reaches customer service.
        waitFor { screen.morePopup == null }
        moreRow(screen, R.string.layout_lbl_feedback).performClick()
        waitFor { screen.feedbackPopup?.isShow == true }
        val feedback = screen.feedbackPopup!!
        assertEquals("Signal", feedback.title.substringAfter(" - "))
        feedback.findViewById<EditText>(R.id.feedback_content_input).setText("stops at 2:10")
        feedback.submitButton.performClick()
        // The feedback opens a conversation with its text (title: content).
        waitFor { server.requests("/v3/customer-service/conversations").any { it.method() == "POST" && it.body().contains("${feedback.title}: stops at 2:10") } }
        feedback.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Share: the drama's share poster opens from the stand-in's share detail.
        screen.binding.controls.commentButton.performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("DramaSharePosterDialog") is DramaSharePosterDialog }
        assertEquals("1001", server.lastRequest("/v3/detail/share")!!.param("businessId"))
        // Its "Save poster" saves the poster to the gallery as the JPEG it is.
        val poster = screen.supportFragmentManager.findFragmentByTag("DramaSharePosterDialog") as DramaSharePosterDialog
        val gallery = shadowOf(app.contentResolver).apply { setNextDatabaseIdForInserts(0) }
        val saved = java.io.ByteArrayOutputStream()
        gallery.registerOutputStream(android.net.Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        waitFor { poster.requireBinding.posterContainer.width > 0 }
        poster.requireBinding.nameButton.performClick()
        waitFor { saved.size() > 0 }
        assertEquals("image/jpeg", gallery.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        poster.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // More → History: the player gives way to the History tab.
        shadowOf(screen).clearNextStartedActivities()
        moreRow(screen, R.string.tab_history).performClick()
        assertEquals("tab_history", shadowOf(screen).nextStartedActivity.getStringExtra("targetPageId"))
        assertTrue(screen.isFinishing)
    }

    /** Opens the player's More popup on [screen] and returns the row that reads [label]. */
    private fun moreRow(screen: PlayingActivity, label: Int): View {
        screen.binding.root.findViewWithTag<View>("waqu_v2_player_more").performClick()
        waitFor { screen.morePopup?.isShow == true }
        val rows = ArrayList<View>().also { screen.morePopup!!.findViewsWithText(it, screen.getString(label), View.FIND_VIEWS_WITH_TEXT) }
        return rows.single()
    }

    /** The catalogue popup opens from the drama detail (the player has no entry to it); a chapter tap plays that chapter. */
    @Test
    fun catalogueChapterTapPlaysThatChapter() {
        startSignedIn()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        Router.build(from).path("/waqu/v2/drama/detail").apply { intent.putExtra("id", 1001L) }.navigate()
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2DramaDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        this.detail = detail
        waitFor { detail.catalogAdapter.itemCount == 4 }

        detail.binding.catalogWhole.performClick()
        val decor = detail.window.decorView as ViewGroup
        val catalog = { (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<WaquV2CurrentCatalogPopup>().firstOrNull() }
        waitFor { catalog()?.adapter != null }
        val list = catalog()!!.findViewById<RecyclerView>(R.id.catalog_list)
        val row = catalog()!!.adapter!!.createViewHolder(list, 0).also { catalog()!!.adapter!!.bindViewHolder(it, 1) }
        assertEquals("Static", row.titleView.text.toString())
        row.itemView.performClick()
        waitFor { app.playerController.currentSong.value?.mediaMetadata?.title?.toString() == "Static" }
    }

    /**
     * The player's Comments control opens the comment sheet over the player: the title on top, the
     * sorts "Hot" and "Latest", the title's comments, and the input row with its hint and Send. Latest
     * puts the newer comment first, an empty Send sends nothing, and a posted comment shows on top.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun commentsSheetListsSortsAndPostsOverThePlayer() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while a chapter plays).
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartTest().goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        // Another member comments twice on "Letters to June", and likes the older comment.
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        runBlocking {
            val older = CommentApi.api.replyComment(CommentRequest(1002L, 1, "June kept every stamp", null)).data!!
            CommentApi.api.replyComment(CommentRequest(1002L, 1, "The last letter made me cry", null))
            NetworkModule.getApiService().commentLike(CommentLikeRequest(1, older.id!!))
        }
        val detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "The First Letter", 1002L)
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        playing = screen
        openComments(screen)
        val decor = screen.window.decorView as ViewGroup
        waitFor { find(decor)?.adapter?.data?.isNotEmpty() == true }
        val sheet = find(decor)!!.binding
        // The comments the list holds, in order, and those its rows read.
        fun listed() = find(decor)!!.adapter.data.map { (it as CommentItem).content }
        fun rows() = (0 until sheet.commentList.childCount).map { sheet.commentList.getChildAt(it) }.sortedBy { sheet.commentList.getChildAdapterPosition(it) }
            .map { it.findViewById<TextView>(R.id.comment_row_content).text.toString() }

        // Hot first: the liked comment comes before the newer one.
        assertTrue(listed().indexOf("June kept every stamp") in 0 until listed().indexOf("The last letter made me cry"))
        assertEquals(listOf("Comments", "Hot", "Latest", "Send"), listOf(sheet.commentTitle, sheet.commentHot, sheet.commentTime, sheet.commentSend).map { it.text.toString() })
        assertEquals(screen.getString(R.string.comic_comment_input_hint), sheet.commentEdit.hint.toString())
        // Drawn at 360x780: the title sits on top, then the list, then the input row, all on screen, and
        // the sheet is opaque over the player.
        val density = screen.resources.displayMetrics.density
        val w = (360 * density).toInt()
        val h = (780 * density).toInt()
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        val drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        File("target/player-comments.png").absoluteFile.outputStream().use { drawn.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(top(sheet.commentTitle) < top(sheet.commentList) && top(sheet.commentList) < top(sheet.commentEdit) && top(sheet.commentSend) + sheet.commentSend.height <= h)
        assertEquals(android.graphics.Color.WHITE, drawn.getPixel(4, top(sheet.commentTitle) + sheet.commentTitle.height / 2))

        // Latest: the newer comment first, as the rows read.
        sheet.commentTime.performClick()
        waitFor { server.lastRequest("/v2/comment/list")!!.param("orderMethod") == "0" && rows().take(2) == listOf("The last letter made me cry", "June kept every stamp") }

        // An empty Send sends nothing; a typed comment is posted and shows on top.
        val sent = server.requests("/v3/moderation/comments/reply").size
        sheet.commentSend.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(sent, server.requests("/v3/moderation/comments/reply").size)
        // The input opens without focus; a tap on it lets the user type.
        sheet.commentEdit.performClick()
        assertTrue(sheet.commentEdit.isFocused)
        sheet.commentEdit.setText("A fine first episode")
        sheet.commentSend.performClick()
        waitFor { rows().firstOrNull() == "A fine first episode" }
        assertEquals("1002", server.lastRequest("/v3/moderation/comments/reply")!!.json().get("businessId").asString)
    }

    /**
     * The comment sheet lists a comment once, its reply in its row and not as a comment of its own.
     * The row's like mark shows grey; a touch on it likes the comment and the mark turns the liked pink,
     * a second touch takes the like back and it is grey again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun commentsSheetListsACommentOnceAndItsLikeMarkShowsTheLike() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while a chapter plays).
        ShadowChoreographer.setPaused(true)
        app = StartTest().startApp() as FmApp
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        // Paused, the chapter doesn't run on into the paid ones while the sheet is read.
        app.playerController.pause()
        val server = SearchStandIn.server
        val comment = "Who rings the fog bell?"
        val reply = "The keeper's brother"
        val root = runBlocking { CommentApi.api.replyComment(CommentRequest(1001L, 1, comment, null)).data!!.id!! }
        runBlocking { CommentApi.api.replyComment(CommentRequest(1001L, 1, reply, root)) }
        val screen = Robolectric.buildActivity(PlayingActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        playing = screen
        openComments(screen)
        val decor = screen.window.decorView as ViewGroup
        val listed = { find(decor)?.adapter?.data.orEmpty().map { (it as CommentItem).content } }
        waitFor { comment in listed() && find(decor)!!.isShow }
        assertEquals(listOf(comment), listed().filter { it == comment || it == reply })

        // The comment's row, drawn at 360x780: its reply under it, and its like mark in the mark's colour.
        val list = find(decor)!!.binding.commentList
        val density = screen.resources.displayMetrics.density
        val (w, h) = Pair((360 * density).toInt(), (780 * density).toInt())
        fun drawn(): Bitmap {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, w, h)
            list.scrollToPosition(listed().indexOf(comment))
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, w, h)
            return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        }
        val row = { list.findViewHolderForAdapterPosition(listed().indexOf(comment))!!.itemView }
        drawn()
        assertEquals(1, ArrayList<View>().also { row().findViewsWithText(it, reply, View.FIND_VIEWS_WITH_TEXT) }.count { it.isShown })
        fun mark(): Int {
            val bitmap = drawn()
            val mark = row().findViewById<View>(R.id.tv_reply_count_bg)
            val at = IntArray(2).also { mark.getLocationInWindow(it) }
            return bitmap.getPixel(at[0] + mark.width / 2, at[1] + mark.height / 2)
        }
        fun tapMark() {
            // Touched once no page of comments is on its way: a page that comes in (the drawing may scroll the list to its
            // end, which loads the next) renews the rows, and the list drops a touch on a renewed row.
            waitFor { drawn(); list.scrollState == RecyclerView.SCROLL_STATE_IDLE && !find(decor)!!.loading }
            StartTest.tap(decor, row().findViewById(R.id.tv_reply_count_bg))
        }
        val grey = screen.getColor(R.color.gray)
        val pink = screen.getColor(R.color.colorPrimary)
        // The mark reads grey before the first touch.
        waitFor { mark() == grey }
        tapMark()
        waitFor { server.lastRequest("/v2/comment/like")?.json()?.get("commentId")?.asLong == root && mark() == pink }
        assertEquals("1", row().findViewById<TextView>(R.id.tv_reply_count).text.toString())
        tapMark()
        waitFor { server.lastRequest("/v2/comment/cancelLike")?.json()?.get("commentId")?.asLong == root && mark() == grey }
    }

    /** A press on the player's Comments control, which shows the comment sheet. */
    private fun openComments(screen: PlayingActivity) {
        val found = ArrayList<View>().also { screen.binding.controls.root.findViewsWithText(it, screen.getString(R.string.playing_control_comments), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        found.first { it.hasOnClickListeners() }.performClick()
    }

    /** The comment sheet in [v]'s tree, if it is there. */
    private fun find(v: View): MediaCommentPopup? = v as? MediaCommentPopup ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /** The app started against the stand-in, 10001 signed in, the service's player in place. */
    private fun startSignedIn(): stubs.backend.BackendStandIn {
        val start = StartTest()
        app = start.startApp() as FmApp
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        return server
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(20)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
