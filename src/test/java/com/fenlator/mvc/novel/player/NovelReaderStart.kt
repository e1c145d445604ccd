package com.fenlator.mvc.novel.player

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.media2.LoginData
import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule
import app.route.Router
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.utils.openNovelPlayer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant

/** The reader opened as the novel detail's read button opens it (NovelReaderTest's set-up), signed in as a stand-in member. */
object NovelReaderStart {

    fun open(novelId: Long, chapterId: Long, chapterIndex: Int): NovelPlayerFragment {
        signIn()
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openNovelPlayer(detail, novelId, chapterId, chapterIndex)
        var started: Intent? = null
        waitFor { (shadowOf(detail).nextStartedActivity?.also { started = it } ?: started) != null }
        return reader(started)
    }

    /** The reader as a user reaches it: from MainActivity, novel 2001's detail, a touch on "Start reading" (the member has read none of it); a [phone] signs in a new member by it instead. */
    fun fromMain(phone: String? = null): NovelPlayerFragment {
        signIn(phone)
        runBlocking { NetworkModule.getApiService().deleteAllHistory(BatchRemoveBody(listOf(2001L))) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Router.build(main).path("/waqu/v2/novel/detail").apply { intent.putExtra("id", 2001L) }.navigate()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val detail = Robolectric.buildActivity(WaquV2NovelDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.catalogAdapter.itemCount > 0 && detail.binding.novelReading.text.toString() == "Start reading" }
        StartTest.tap(detail.window.decorView, detail.binding.novelReading)
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        return reader(shadowOf(detail).nextStartedActivity)
    }

    private fun signIn(phone: String? = null) {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        val state = server.state()
        AccountPrefs.login = Gson().fromJson(if (phone == null) server.signIn(10001) else state.signIn(state.createUser(phone), false), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
    }

    private fun reader(started: Intent?): NovelPlayerFragment {
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, started).setup().get()
        waitFor { screen.supportFragmentManager.fragments.any { it is NovelPlayerFragment } }
        return screen.supportFragmentManager.fragments.filterIsInstance<NovelPlayerFragment>().single()
    }

    /** The reader's controls shown by a tap at the page's centre, as a user shows them. */
    fun showControls(player: NovelPlayerFragment) {
        if (player.isControlsVisible()) return
        StartTest.tap(player.requireActivity().window.decorView, player.viewBinding.pager)
        waitFor { player.isControlsVisible() }
    }

    /** Draws [screen] at [w] x [h] dp to [path], with the window [over] it (a dialog's) when given. */
    fun draw(screen: android.app.Activity, w: Int, h: Int, path: String, over: View? = null) {
        val density = screen.resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap((w * density).toInt(), (h * density).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (window in listOfNotNull(screen.window.decorView, over)) {
            window.measure(View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY))
            window.layout(0, 0, bitmap.width, bitmap.height)
            window.draw(canvas)
        }
        java.io.File(path).absoluteFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The text of the chapter's page once the pager has built it. */
    fun pageText(player: NovelPlayerFragment, chapterId: Long): CharSequence? =
        player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == chapterId }?.takeIf { it.view != null }?.binding?.tvContent?.text

    fun waitFor(condition: () -> Boolean) {
        val end = Instant.now().plusSeconds(10)
        while (!condition() && Instant.now().isBefore(end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue(condition())
    }
}
