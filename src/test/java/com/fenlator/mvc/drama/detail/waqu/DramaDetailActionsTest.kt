package com.fenlator.mvc.drama.detail.waqu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.network.auth.NetworkModule
import app.route.Router
import app.settings.AppSettings
import app.ui.callback.CommentAdapter2
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.popup.CollectTipsPopup
import com.fenlator.common.popup.FavoritesPopup
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.comment.CommentApi
import com.fenlator.mvc.detail.DetailScreensTest
import com.fenlator.mvc.drama.DramaApi
import com.fenlator.mvc.favorite.compat.FavoriteFolderApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.service.ChapterPlaybackTest
import com.fenlator.service.PlayerHolder
import com.fenlator.service.TimedAudioTrack
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import model.CommentLikeRequest
import model.CommentRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.time.Duration

/**
 * On a paid drama's detail, collect reaches the server and the button shows it; the buy entry
 * opens the member purchase; on the wide detail, collected, the favourites popup reads on its own background
 * over the page's bar, and its "+" on the Default folder puts the drama there. A comment posted
 * on the detail's comment tab shows there, the tab counts it, and liked, its count rises on the server and in the list. An episode tapped on the detail opens the player, at the
 * progress the app stored for it. With a chapter playing, "All episodes" opens a sheet that reads each
 * chapter's title, the playing one told apart, and a touch on another row plays that one.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class, TimedAudioTrack::class])
class DramaDetailActionsTest {

    private val screens = DetailScreensTest()
    private var app: FmApp? = null

    @After
    fun tearDown() {
        screens.tearDown()
        app?.let { PlayerHolder.releasePlayer(it) }
    }

    private fun idle(until: () -> Boolean) {
        for (i in 1..40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (until()) break
            Thread.sleep(150)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun collectAndBuyOnAPaidDrama() {
        // 1002 is a member title; 10001 is no member.
        val detail = screens.open("/waqu/v2/drama/detail", 1002L, WaquV2DramaDetailActivity::class.java) {
            it.catalogAdapter.itemCount > 0 && it.binding.infoTips.visibility == View.VISIBLE
        }
        val server = SearchStandIn.server
        val label = { detail.binding.infoCollectText.text.toString() }
        assertEquals(detail.getString(R.string.main_collect), label())

        detail.binding.infoCollect.performClick()
        idle { label() == detail.getString(R.string.collected) }
        assertEquals(detail.getString(R.string.collected), label())
        assertEquals(1002L, server.lastRequest("/v3/subscribe/save")!!.json().get("businessId").asLong)
        // The tip's "Change folder" opens the favourites popup; its last folder row reads on the popup's own
        // background, over the page's "Collected / Listen now" bar, not with the bar drawn through it.
        val decor = detail.window.decorView as ViewGroup
        fun <P> shown(type: Class<P>) = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance(type).lastOrNull()
        shown(CollectTipsPopup::class.java)!!.binding.collectAlter.performClick()
        val popup = shown(FavoritesPopup::class.java)!!
        idle { popup.binding.favoritesList.childCount > 0 }
        val row = popup.binding.favoritesList.let { it.getChildAt(it.childCount - 1) }
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val bar = IntArray(2).also { (detail.binding.infoCollect.parent as View).getLocationInWindow(it) }[1]
        assertTrue(at[1] + row.height > bar)
        val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        assertEquals(Color.WHITE, drawn.getPixel(at[0] + row.width / 2, at[1] + row.height / 2))
        // "+" on the Default folder (the app sends it without a folderId) puts the drama there, and the popup closes.
        val default = popup.favoritesAdapter.data.indexOfFirst { it.isDefault == 1 }
        popup.binding.favoritesList.getChildAt(default).findViewById<View>(R.id.favs_select).performClick()
        idle { !popup.isShow }
        val folder = mapOf("folderId" to popup.favoritesAdapter.data[default].folderId.toString())
        val held = runBlocking { FavoriteFolderApi.getService().getFavoriteList(folder) }.getResponseData().rows!!
        assertTrue(held.any { it.businessId == 1002L })
        assertEquals(false, popup.isShow)

        // The member purchase opens from the buy entry; nothing is unlocked by it.
        assertEquals(detail.getString(R.string.member_buy, detail.getString(R.string.member_vip)), detail.binding.infoBuy.text.toString())
        detail.binding.infoBuy.performClick()
        val buy = shadowOf(detail).nextStartedActivity
        assertEquals(BuyVipActivity::class.java.name, buy.component!!.className)
        assertEquals(0, buy.getIntExtra("goodsType", -1))

        // Collect again takes it back (the stand-in keeps subscriptions for the tests after this one).
        detail.binding.infoCollect.performClick()
        idle { label() == detail.getString(R.string.main_collect) }
        assertEquals(detail.getString(R.string.main_collect), label())
    }

    @Test
    fun likingACommentRaisesItsCount() {
        val detail = screens.open("/waqu/v2/drama/detail", 1002L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        val list = detail.binding.infoCommentList
        val adapter = list.adapter as CommentAdapter2
        val text = "June should answer the last letter"
        detail.switchTab(1)
        detail.binding.infoUserComm.binding.commEdit.setText(text)
        detail.binding.infoUserComm.binding.commSend.performClick()
        idle { adapter.data.any { it.content == text } }
        // The comments tab counts the title's comments, the new one with them.
        val count = runBlocking { DramaApi.api.getCommentList(1002L, 1, 1, 1, 8) }.getResponseData().total
        val tab = { detail.binding.infoTab.getTabAt(1)!!.text.toString() }
        idle { tab() == detail.getString(R.string.catalog_tab_count, count) }
        assertEquals(detail.getString(R.string.catalog_tab_count, count), tab())
        // The comments that earlier tests posted on the shared stand-in may come first: the row is scrolled to,
        // once the list holds it (a reload empties the list until its answer comes).
        val row = {
            var holder: RecyclerView.ViewHolder? = null
            val shown = {
                val position = adapter.data.indexOfFirst { it.content == text }
                list.scrollToPosition(position); list.measure(0, 0); list.layout(0, 0, 1080, 4000)
                holder = list.findViewHolderForAdapterPosition(position)
                holder != null
            }
            if (!shown()) idle(shown)
            holder!!.itemView
        }

        row().findViewById<View>(R.id.anchorLayout).performClick()
        val id = adapter.data.first { it.content == text }.id
        idle { server.lastRequest("/v2/comment/like") != null && adapter.data.firstOrNull { it.content == text }?.likeCount == 1 }
        assertEquals(id, server.lastRequest("/v2/comment/like")!!.json().get("commentId").asLong)
        // The newest-first list comes again from the server, with the raised count.
        detail.binding.infoCommTime.performClick()
        idle { adapter.data.any { it.content == text && it.liked == null } }
        assertEquals("1", row().findViewById<TextView>(R.id.tv_reply_count).text.toString())
    }

    /** Hot tapped while the Latest page is still loading lists the comments hot first, as the sort shows. */
    @Test
    fun sortTappedWhileCommentsLoadIsApplied() {
        val detail = screens.open("/waqu/v2/drama/detail", 1002L, WaquV2DramaDetailActivity::class.java) { it.catalogAdapter.itemCount > 0 }
        val server = SearchStandIn.server
        // Another member comments twice on "Letters to June" and likes the older comment, so Hot and Latest differ.
        val own = AccountPrefs.login
        AccountPrefs.login = Gson().fromJson(server.signIn(10002), LoginData::class.java)
        runBlocking {
            val older = CommentApi.api.replyComment(CommentRequest(1002L, 1, "The stamps were lovely", null)).data!!
            CommentApi.api.replyComment(CommentRequest(1002L, 1, "Dear June, again", null))
            NetworkModule.getApiService().commentLike(CommentLikeRequest(1, older.id!!))
        }
        AccountPrefs.login = own
        val hot = runBlocking { DramaApi.api.getCommentList(1002L, 1, 1, 1, 8) }.getResponseData().rows.map { it.id }
        val adapter = detail.binding.infoCommentList.adapter as CommentAdapter2
        detail.switchTab(1)
        idle { adapter.data.map { it.id } == hot }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val asked = server.requests("/v2/comment/list").size
        detail.binding.infoCommTime.performClick()
        detail.binding.infoCommHot.performClick()
        val sorts = { server.requests("/v2/comment/list").drop(asked).map { it.param("orderMethod") } }
        idle { sorts() == listOf("0", "1") && adapter.data.map { it.id } == hot }
        assertEquals(listOf("0", "1"), sorts())
        assertEquals(hot, adapter.data.map { it.id })
    }

    @Test
    fun episodeTappedAgainOpensThePlayerAtItsSavedProgress() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while the chapter plays).
        ShadowChoreographer.setPaused(true)
        val app = StartTest().startApp() as FmApp
        this.app = app
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val player = PlayerHolder.servicePlayer!!
        // An episode is played; the drama's other detail screen is opened: it stores the progress of
        // its episodes as they play (the seed's episodes last a minute, as the audio the stand-in serves).
        ChapterPlaybackTest.playChapterFromDetail(app, main, "Static")
        Router.build(main).path("/drama/detail").apply { intent.putExtra("id", 1001L) }.navigate()
        ChapterPlaybackTest.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val older = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(older.component!!.className) as Class<AppCompatActivity>, older).setup()
        // "Signal" tapped on the detail opens the player on it, and plays a while.
        var detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        assertEquals(PlayingActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        ChapterPlaybackTest.waitFor { AppSettings.getChapterProgress(1001L, 100101L) != null }
        val saved = AppSettings.getChapterProgress(1001L, 100101L)!!.progressMs

        // Another episode is played, then "Signal" is tapped again: the player opens on it at the
        // progress stored, not from its start. ("Static" resumes at its own stored progress and may reach
        // its end as the detail opens: the move on to the next chapter gives way to the tap.)
        ChapterPlaybackTest.playChapterFromDetail(app, main, "Static")
        detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        assertEquals(PlayingActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        ChapterPlaybackTest.waitFor { player.currentMediaItem?.mediaMetadata?.title?.toString() == "Signal" && player.playbackState == Player.STATE_READY }
        assertTrue(saved > 0L && player.currentPosition >= saved)
        StartTest.signOut(detail.userService)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * "Listen now" on drama 1001 plays Signal (or the chapter last played); the detail's "All episodes"
     * opens a sheet on its own background, its title above the list, each row reading its chapter's title
     * and the playing one told apart (its pause mark, its colour), drawn at 360 and 320 dp. A finger's touch
     * on another row (Static) plays that chapter.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun allEpisodesReadsEachChapterAndPlaysTheTouchedOne() {
        val app = StartTest().startApp() as FmApp
        this.app = app
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartTest().goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        Router.build(main).path("/waqu/v2/drama/detail").apply { intent.putExtra("id", 1001L) }.navigate()
        ChapterPlaybackTest.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2DramaDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val decor = detail.window.decorView as ViewGroup
        ChapterPlaybackTest.waitFor { detail.catalogAdapter.itemCount == 4 && detail.binding.infoPlay.isAttachedToWindow }
        // Once a chapter plays, frames come only as the clock moves (the turning cover would run it on).
        StartTest.tap(decor, detail.binding.infoPlay)
        ShadowChoreographer.setPaused(true)
        val title = { app.playerController.currentSong.value?.mediaMetadata?.title?.toString() }
        // Signal, or the chapter this member last played (the shared stand-in keeps earlier tests' history).
        ChapterPlaybackTest.waitFor { title() != null }
        val playing = title()!!
        val other = if (playing == "Static") "Signal" else "Static"

        StartTest.tap(decor, detail.binding.catalogWhole)
        val shown = { (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<WaquV2CurrentCatalogPopup>().singleOrNull() }
        ChapterPlaybackTest.waitFor { shown() != null }
        val popup = shown()!!
        val list = popup.findViewById<RecyclerView>(R.id.catalog_list)
        ChapterPlaybackTest.waitFor { list.childCount == 4 }
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        val text = { row: View -> row.findViewById<TextView>(R.id.catalog_item_title) }
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            val density = detail.resources.displayMetrics.density
            decor.measure(View.MeasureSpec.makeMeasureSpec((w * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((h * density).toInt(), View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, (w * density).toInt(), (h * density).toInt())
            val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
            File("target/all-episodes-$w.png").absoluteFile.outputStream().use { drawn.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val heading = popup.findViewById<TextView>(R.id.catalog_title)
            assertEquals("Episodes (4)", heading.text.toString())
            assertTrue("$w", heading.isShown && top(heading) + heading.height <= top(list))
            // The sheet's own white is behind the title, not the detail page.
            val at = IntArray(2).also { heading.getLocationInWindow(it) }
            assertEquals("$w", Color.WHITE, drawn.getPixel(at[0] + heading.width - 2, at[1] + 2))
            assertEquals("$w", listOf("Signal", "Static", "The Wreck", "Morning Tide"), rows().map { text(it).text.toString() })
            for (row in rows()) assertTrue("$w", text(row).isShown && text(row).width > 0 && top(row) + row.height <= h * density)
            // The playing chapter is told apart: its pause mark shows, and no other row has its title's colour.
            val marked = rows().filter { it.findViewById<ImageView>(R.id.failed_icon).isShown }
            assertEquals("$w", listOf(playing), marked.map { text(it).text.toString() })
            assertEquals("$w", 1, rows().count { text(it).currentTextColor == text(marked[0]).currentTextColor })
        }
        shadowOf(detail).clearNextStartedActivities()
        StartTest.tap(decor, rows().first { text(it).text.toString() == other })
        ChapterPlaybackTest.waitFor { title() == other && PlayerHolder.servicePlayer!!.isPlaying }
        assertEquals(PlayingActivity::class.java.name, shadowOf(detail).nextStartedActivity.component?.className)
        StartTest.signOut(detail.userService)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The detail marks the episode that plays: while "Signal" plays its row's mark reads playing, once
     * paused it reads play.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun playingEpisodeIsMarkedOnTheDetail() {
        // Frames come as the test moves its clock (the main screen's mini bar turns its cover while the chapter plays).
        ShadowChoreographer.setPaused(true)
        val app = StartTest().startApp() as FmApp
        this.app = app
        SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = ChapterPlaybackTest.playChapterFromDetail(app, main, "Signal")
        val player = PlayerHolder.servicePlayer!!
        val list = detail.binding.catalogList
        // The episodes' strip lies below the fold at 320x470 (drawn too); its marks are read at 360x780.
        fun mark(name: String): Bitmap {
            draw(detail, 320, 470, "target/drama-detail-$name-320.png")
            draw(detail, 360, 780)
            // Looked up again on each wait: a change of the playing state may bind the row to a new view.
            fun icon() = (0 until list.childCount).map { list.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.tvName).text.toString() == "Signal" }.findViewById<ImageView>(R.id.image_painter)
            ChapterPlaybackTest.waitFor { draw(detail, 360, 780); icon().drawable != null }
            val icon = icon()
            val drawn = draw(detail, 360, 780, "target/drama-detail-$name-360.png")
            val at = IntArray(2).also { icon.getLocationInWindow(it) }
            val shown = Rect()
            assertTrue(name, icon.isShown && icon.getGlobalVisibleRect(shown) && shown.height() == icon.height && shown.width() == icon.width)
            return Bitmap.createBitmap(drawn, at[0], at[1], icon.width, icon.height)
        }
        ChapterPlaybackTest.waitFor { player.isPlaying && detail.catalogAdapter.useAltIcon }
        val playing = mark("playing")
        app.playerController.pause()
        ChapterPlaybackTest.waitFor { !player.isPlaying && !detail.catalogAdapter.useAltIcon }
        val paused = mark("paused")
        assertFalse(playing.sameAs(paused))
        StartTest.signOut(detail.userService)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun draw(screen: AppCompatActivity, widthDp: Int, heightDp: Int, file: String? = null): Bitmap {
        val density = screen.resources.displayMetrics.density
        val decor = screen.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec((widthDp * density).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((heightDp * density).toInt(), View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.measuredWidth, decor.measuredHeight)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        file?.let { File(it).absoluteFile.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
        return bitmap
    }
}
