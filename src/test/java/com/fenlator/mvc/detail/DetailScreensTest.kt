package com.fenlator.mvc.detail

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.media2.LoginData
import login.MemberData
import androidx.lifecycle.MutableLiveData
import app.route.Router
import android.widget.TextView
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.ChapterPlaybackTest.Companion.waitFor
import com.fenlator.service.TimedAudioTrack
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A signed-in user opens a detail route; the screen shows its title and its chapters from the server, takes comments and replies, and collects. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartTest.ConfigSource::class])
class DetailScreensTest {

    // FmApp installs its crash handler process-wide; the tests after this one keep the one they had.
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private var monitor: MutableLiveData<NetworkState>? = null
    private var monitorState: NetworkState? = null
    private lateinit var server: stubs.backend.BackendStandIn

    @After
    fun tearDown() {
        StartTest.closeGuide()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        // The process-wide network monitor goes back to the state the tests after this one expect.
        monitor?.value = monitorState
        AccountPrefs.login = null
        AccountPrefs.profile = null
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..50) {
            if (i > 3 && until()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(150)
        }
    }

    /** The app started against the stand-in, online, with 10001 signed in. */
    private fun signIn(): android.content.Context {
        val start = StartTest()
        val app = start.startApp()
        server = SearchStandIn.use()
        start.goOnline(app)
        // The monitor is one per process and may come from an earlier test, whose connectivity
        // callbacks the test environment dropped: its state is set as those callbacks would set it.
        monitor = NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>
        monitorState = monitor!!.value
        monitor!!.value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        // Signed in as the app keeps it: the login's token and the member's profile.
        AccountPrefs.profile = MemberData(userId = 10001L)
        return app
    }

    /** Signed in, the user opens [path] for [id]; returns the started screen once [loaded] holds. */
    fun <T : Activity> open(path: String, id: Long, screen: Class<T>, loaded: (T) -> Boolean): T {
        signIn()
        val from = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()

        Router.build(from).path(path).apply { intent.putExtra("id", id) }.navigate()
        idle { shadowOf(from).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(screen, shadowOf(from).nextStartedActivity).setup().get()
        idle { loaded(detail) }
        return detail
    }

    /** The cover, as drawn, shows the served 300x400 picture (decoded at half size), not the loading placeholder. */
    private fun assertCoverShown(cover: com.fenlator.widget.view.ImageView) {
        idle { cover.bitmap != null }
        assertEquals(listOf(150, 200), listOf(cover.bitmap!!.width, cover.bitmap!!.height))
        val drawn = Bitmap.createBitmap(cover.width, cover.height, Bitmap.Config.ARGB_8888)
        cover.draw(Canvas(drawn))
        assertEquals(cover.bitmap!!.getPixel(75, 100), drawn.getPixel(cover.width / 2, cover.height / 2))
    }

    @Test
    fun dramaDetailShowsTitleAndEpisodes() {
        val detail = open("/waqu/v2/drama/detail", 1001L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("The Lighthouse Keeper", detail.binding.infoName.text.toString())
        assertCoverShown(detail.binding.infoCover)
        // The header's tags read on the dark header: the text stands apart from what is drawn behind it.
        val tag = detail.binding.updateTag.getChildAt(0) as android.widget.TextView
        val drawn = Bitmap.createBitmap(detail.window.decorView.width, detail.window.decorView.height, Bitmap.Config.ARGB_8888)
        detail.window.decorView.draw(Canvas(drawn))
        val at = IntArray(2).also { tag.getLocationInWindow(it) }
        val behind = drawn.getPixel(at[0] + tag.paddingLeft / 2, at[1] + tag.height / 2)
        assertTrue(Math.abs(Color.luminance(behind) - Color.luminance(tag.currentTextColor)) > 0.4f)
        assertEquals(listOf("Signal", "Static", "The Wreck", "Morning Tide"), detail.catalogAdapter.chapters.map { it.chapterName })
        // The episode strip shows its episodes side by side, more than one whole within the strip.
        val strip = detail.binding.catalogList
        assertTrue((0 until strip.childCount).count { strip.getChildAt(it).right <= strip.width } >= 2)
        assertEquals("1001", server.lastRequest("/v3/detail/chapterList")!!.param("businessId"))
    }

    /** The older drama detail, opened by the start notice's OK, plays a tapped episode row and, from its Play control, the drama. */
    @Test
    @Config(shadows = [TimedAudioTrack::class], qualifiers = "w360dp-h780dp")
    fun olderDramaDetailFromTheStartNoticePlays() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while a chapter plays).
        ShadowChoreographer.setPaused(true)
        val app = signIn() as FmApp
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.notice_btn) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.notice_btn).performClick()
        idle { shadowOf(main).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val detail = { screen.supportFragmentManager.fragments.filterIsInstance<DramaDetailFragment>().first() }
        val episodes = { detail().childFragmentManager.fragments.filterIsInstance<DramaEpisodeListFragment>().firstOrNull() }
        idle { episodes()?.episodeAdapter?.itemCount == 4 }
        val page = detail().binding
        for ((name, w, h) in listOf(Triple("older-detail-small", 320, 470), Triple("older-detail", 360, 780))) {
            draw(screen, name, w, h)
            for (view in listOf(page.tvTitle, page.actionView)) assertTrue("$name: $view", view.isShown && view.height > 0)
        }
        assertEquals("The Lighthouse Keeper", page.tvTitle.text.toString())
        // A tap on the words "Static" of its row plays Static.
        val list = episodes()!!.getRecyclerView()
        StartTest.tap(screen.window.decorView, (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle) }.first { it.text.toString() == "Static" })
        waitFor { app.playerController.currentSong.value?.mediaMetadata?.title?.toString() == "Static" }
        // Play plays the drama from the episode last played, else from its first.
        val resumed = detail().dramaViewModel.detailFlow.value!!.lastPlayedChapterVo?.lastPlayedChapterName ?: "Signal"
        StartTest.tap(screen.window.decorView, page.actionView)
        waitFor { app.playerController.currentSong.value?.mediaMetadata?.title?.toString() == resumed }
    }

    /** On the wide detail (1280x800) a VIP title's name reads on its header, and its comment tab's label whole. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun wideVipDetailTitleReads() {
        // Comments that earlier tests in this process posted on the shared stand-in go first, each deleted by its author.
        val server = SearchStandIn.server
        fun call(path: String, token: String? = null) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl().trimEnd('/') + path)
            .apply { if (token != null) header("Authorization", token).delete() }.build()).execute().use { com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject }
        for (row in call("/v2/comment/list?businessId=1002&businessType=1&pageNum=1&pageSize=100")["data"].asJsonObject["rows"].asJsonArray.map { it.asJsonObject })
            call("/v3/moderation/comments/${row["id"]}?businessType=1", server.signIn(row["memberId"].asLong)["token"].asString)
        val detail = open("/waqu/v2/drama/detail", 1002L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val name = detail.binding.infoName
        assertEquals("Letters to June", name.text.toString())
        val drawn = Bitmap.createBitmap(detail.window.decorView.width, detail.window.decorView.height, Bitmap.Config.ARGB_8888)
        detail.window.decorView.draw(Canvas(drawn))
        val at = IntArray(2).also { name.getLocationInWindow(it) }
        // Behind the name's line, past its text.
        val behind = drawn.getPixel(at[0] + name.width - 2, at[1] + name.height / 2)
        assertTrue(Math.abs(Color.luminance(behind) - Color.luminance(name.currentTextColor)) > 0.4f)
        val tab = detail.binding.infoTab.getTabAt(1)!!.view
        val label = (0 until tab.childCount).map { tab.getChildAt(it) }.filterIsInstance<TextView>().first { it.isShown }
        assertEquals("No comments yet", label.text.toString())
        assertEquals(listOf(1, 0), listOf(label.lineCount, label.layout.getEllipsisCount(0)))
    }

    /** Draws [screen] at [widthDp] x [heightDp] to target/[name].png. */
    private fun draw(screen: Activity, name: String, widthDp: Int, heightDp: Int) {
        val density = screen.resources.displayMetrics.density
        val decor = screen.window.decorView
        val w = (widthDp * density).toInt()
        val h = (heightDp * density).toInt()
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        java.io.File("target/$name.png").absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun comicDetailShowsTitleAndChapters() {
        val detail = open("/waqu/v2/comic/detail", 3001L, WaquV2ComicDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("Paper Kites", detail.binding.comicTitle.text.toString())
        assertCoverShown(detail.binding.comicCover)
        assertEquals(listOf("Wind", "String", "Across"), detail.catalogAdapter.items.map { it.chapterName })
        assertEquals("3", server.lastRequest("/v3/detail/chapterList")!!.param("businessType"))
        // The comments tab swaps the chapters for the comment list.
        detail.binding.comicInfoTab.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, detail.binding.comicInfoComment.visibility)
        assertEquals(View.GONE, detail.binding.comicFunction.visibility)
    }

    @Test
    fun novelDetailShowsTitleAndChapters() {
        val detail = open("/waqu/v2/novel/detail", 2001L, WaquV2NovelDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals("The Ninth Gate of Yun", detail.binding.novelInfoTitle.text.toString())
        assertCoverShown(detail.binding.novelInfoCover)
        // The Details/Comments tabs read above the chapters they switch under.
        assertTrue(detail.binding.novelInfoTab.top < detail.binding.novelCatalogWhole.top)
        assertEquals(listOf("Ink", "The Map", "Trial"), detail.catalogAdapter.items.map { it.chapterName })
        // The horizontal chapter list shows its chapters side by side, each whole within the list.
        val chapters = detail.binding.novelCatalogList
        assertEquals(3, (0 until chapters.childCount).count { chapters.getChildAt(it).right <= chapters.width })
        assertEquals("2", server.lastRequest("/v3/detail/chapterList")!!.param("businessType"))
        detail.binding.novelInfoTab.getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, detail.binding.novelInfoComment.visibility)
        assertEquals(View.GONE, detail.binding.novelInfoGuess.visibility)
    }
    /** Types [text] into the comment box and sends it, as the user does. */
    private fun send(box: com.fenlator.common.unit.CommentContentUnit, text: String) {
        box.binding.commEdit.setText(text)
        box.binding.commSend.performClick()
    }

    /** The comment list laid out as on screen; a tap on the content of row [row] answers that comment. */
    private fun tapComment(list: androidx.recyclerview.widget.RecyclerView, row: Int) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2400)
        list.getChildAt(row).findViewById<android.view.View>(2131362276).performClick()
    }

    /**
     * A comment and a reply to it, posted from the detail page's comment box, reach title [id]; the list shows
     * the comment once, with the reply in its row and not as a comment of its own.
     */
    private fun commentAndReply(id: Long, box: com.fenlator.common.unit.CommentContentUnit,
                                list: androidx.recyclerview.widget.RecyclerView, items: () -> List<model.CommentItem>) {
        val shown = { items().map { it.content } }
        val before = server.requests("/v3/moderation/comments/reply").size
        send(box, "First thoughts")
        idle { server.requests("/v3/moderation/comments/reply").size > before && "First thoughts" in shown() }
        val comment = server.lastRequest("/v3/moderation/comments/reply")!!.json()
        assertEquals(id, comment["businessId"].asLong)
        assertTrue(!comment.has("replyCommentId") || comment["replyCommentId"].isJsonNull)

        tapComment(list, shown().indexOf("First thoughts"))
        send(box, "Agreed")
        val replies = { items().firstOrNull { it.content == "First thoughts" }?.replies.orEmpty().map { it.content } }
        idle { server.requests("/v3/moderation/comments/reply").size > before + 1 && "Agreed" in replies() }
        val reply = server.lastRequest("/v3/moderation/comments/reply")!!.json()
        assertEquals(id, reply["businessId"].asLong)
        assertTrue(reply.has("replyCommentId") && !reply["replyCommentId"].isJsonNull && reply["replyCommentId"].asLong > 0)
        assertEquals(listOf("Agreed"), replies())
        assertEquals(listOf("First thoughts"), shown().filter { it == "Agreed" || it == "First thoughts" })
    }

    /** The drama detail's comment tab lists a comment once, its reply in its row ("View all 1 replies"), not as a comment of its own. */
    @Test
    fun dramaCommentTabListsACommentOnceWithItsReply() {
        val detail = open("/waqu/v2/drama/detail", 1001L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val root = kotlinx.coroutines.runBlocking {
            com.fenlator.mvc.comment.CommentApi.api.replyComment(model.CommentRequest(1001L, 1, "Whose boat is on the rocks?", null)).data!!.id!!
        }
        kotlinx.coroutines.runBlocking { com.fenlator.mvc.comment.CommentApi.api.replyComment(model.CommentRequest(1001L, 1, "The ferryman's", root)) }
        val list = detail.binding.infoCommentList
        val adapter = list.adapter as app.ui.callback.CommentAdapter2
        detail.binding.infoTab.getTabAt(1)!!.select()
        val shown = { adapter.data.map { it.content } }
        idle { "Whose boat is on the rocks?" in shown() }
        assertEquals(listOf("Whose boat is on the rocks?"), shown().filter { it == "Whose boat is on the rocks?" || it == "The ferryman's" })
        val position = shown().indexOf("Whose boat is on the rocks?")
        list.scrollToPosition(position); list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(1, ArrayList<View>().also { row.findViewsWithText(it, "The ferryman's", View.FIND_VIEWS_WITH_TEXT) }.size)
        assertEquals(detail.getString(R.string.format_view_full_reply, 1), row.findViewById<TextView>(R.id.tv_full_reply).text.toString())
    }

    @Test
    fun novelCommentAndReplyReachTheNovel() {
        val detail = open("/waqu/v2/novel/detail", 2001L, WaquV2NovelDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        detail.binding.novelInfoTab.getTabAt(1)?.select()
        commentAndReply(2001L, detail.binding.novelInfoComm, detail.binding.novelInfoCommentList) { detail.commentAdapter.data }
    }

    @Test
    fun comicCommentAndReplyReachTheComic() {
        val detail = open("/waqu/v2/comic/detail", 3001L, WaquV2ComicDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        detail.binding.comicInfoTab.getTabAt(1)?.select()
        commentAndReply(3001L, detail.binding.comicContent, detail.binding.comicInfoCommentList) { detail.commentAdapter.data }
    }

    @Test
    fun novelCollectShowsCollected() {
        val detail = open("/waqu/v2/novel/detail", 2002L, WaquV2NovelDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        assertEquals(detail.getString(R.string.collection), detail.binding.novelCollectText.text.toString())
        detail.binding.novelCollect.performClick()
        idle { detail.binding.novelCollectText.text.toString() == detail.getString(R.string.collected) }
        // Still collected a while later.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(150) }
        assertEquals(detail.getString(R.string.collected), detail.binding.novelCollectText.text.toString())
        assertEquals(2002L, server.lastRequest("/v3/subscribe/save")!!.json()["businessId"].asLong)
        // Collected again, it is taken off.
        detail.binding.novelCollect.performClick()
        idle { detail.binding.novelCollectText.text.toString() == detail.getString(R.string.collection) }
    }
}
