/*
 * Opens downloaded content from the offline cache screen. One test queues an audio chapter through
 * OfflineDownloadHelper and opens it from the cache list into PlayingActivity. It then marks the
 * chapter's stored authorization EXPIRED and expects a toast, with no activity started. The other
 * test downloads a comic chapter from the reader's catalogue, cuts the network, reopens the
 * chapter from the cache screen and checks that every page bitmap came without a new image
 * request. The @After hook deletes what either test stored and signs out, because the database
 * outlives each test.
 */
package com.fenlator.offline

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media2.LoginData
import app.media2.MediaChapterBean
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.comic.player.ComicPageAdapter
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.openComicPlayer
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A downloaded episode opens from the cache screen into the player; with its authorization expired it is refused. A downloaded comic chapter opens offline from its files. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class OpenCachedEpisodeTest {

    /**
     * The key names chapter 100102 of drama 1001. It is used to poll the task by buildKey and to
     * clean up afterwards.
     */
    private val key by lazy { OfflineAssetKey(1, 1001L, 100102L, AssetKind.DRAMA_AUDIO) }

    /**
     * Each call moves the looper five times by 200 ms, one second in total, plus 250 ms of real
     * sleep.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }

    /**
     * This collects TextViews depth first, Buttons included since they extend TextView; other leaf
     * views add nothing.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The database outlives this test: the cache goes as the cache screen's delete and group clear take it. */
    @After
    fun removeCache() = runBlocking {
        StartTest.closeGuide()
        val repository = OfflineRepository()
        // This removes the download job for the audio key.
        repository.deleteJob(key)
        // This removes every task of drama 1001 that belongs to the key's owner.
        repository.deleteTasksByBusiness(key.businessType, key.businessId, key.ownerUserId)
        // This removes the comic 3001 tasks of member 10001, the member that the comic test signs
        // in.
        repository.deleteTasksByBusiness(3, 3001L, 10001L)
        // Login and profile are cleared so later tests start signed out.
        AccountPrefs.login = null; AccountPrefs.profile = null
    }

    @Test
    fun cachedEpisodeOpensInThePlayerAndAnExpiredOneIsRefused() {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        SearchStandIn.use()
        start.goOnline(app)
        // Free chapter 2 of the seed's drama 1001, downloaded through the download button's helper.
        val chapter = MediaChapterBean(1001L, 1, "The Lighthouse Keeper", 100102L, "Static", 2, 0, true, "", 0L,
            true, 1, 0, null, 0.0, "", "", false, 0L, false, false, 0.0, false, false)
        // The helper must queue the chapter rather than refuse it.
        assertEquals(OfflineDownloadHelper.DownloadResult.Queued, runBlocking { OfflineDownloadHelper.cacheEpisode(app, chapter) })
        val dao = MusicDatabase.getInstance(app).offlineDao()
        // Up to 40 rounds are allowed for the task to reach COMPLETED; the loop does not fail on
        // its own.
        for (i in 1..40) if (runBlocking { dao.getTask(key.buildKey()) }?.status != "COMPLETED") settle()

        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // This is called twice: once with a valid authorization and once after it has expired.
        fun openFromList() {
            for (i in 1..40) if ((list.adapter?.itemCount ?: 0) < 1) settle()
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            // single fails if no row, or more than one row, has a TextView starting with the
            // title.
            val row = (0 until list.childCount).map { list.getChildAt(it) }
                .single { v -> textViews(v).any { it.text.startsWith("The Lighthouse Keeper") } }
            row.performClick()
            settle()
            // In the group dialog, the first TextView beginning with the chapter name "Static" is
            // tapped.
            textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.startsWith("Static") }.performClick()
            settle()
        }

        // Allowed: the queue is set and the player opens.
        openFromList()
        // peek leaves the intent in place, and nextStartedActivity below consumes it, so the check
        // after the second open sees only new starts.
        for (i in 1..20) if (shadowOf(app).peekNextStartedActivity() == null) settle()
        assertEquals(com.fenlator.main.playing.PlayingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)

        // Expired (as a refresh stores it): the check refuses, nothing opens and the user is told why.
        runBlocking {
            // The chapter must have exactly one authorization; it is rewritten with status
            // EXPIRED.
            val granted = dao.getAuthorizationsForUser(key.ownerUserId).single { it.chapterId == key.chapterId }
            dao.insertAuthorization(granted.copy(status = "EXPIRED"))
        }
        openFromList()
        // This joins the text of every TextView in the toast, and gives null until a toast exists.
        fun toast() = ShadowToast.getLatestToast()?.view?.let(::textViews)?.joinToString { it.text }
        for (i in 1..20) if (toast() == null) settle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The expected text is the offline feature's offline_cache_access_need_vip string.
        assertEquals(app.getString(com.fenlator.feature.offline.R.string.offline_cache_access_need_vip), toast())
    }

    @Test
    fun downloadedComicChapterOpensOfflineFromItsFiles() {
        val start = StartTest()
        val app = start.startApp() as android.app.Application
        val server = SearchStandIn.use()
        start.goOnline(app)
        // Signing in as 10001 makes the download belong to that member, which the task poll below
        // queries.
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data
        // Chapter "Wind" of the comic Paper Kites, downloaded from the reader's catalogue (its download status, then Download).
        val detail = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A bare FragmentActivity serves as the starting point, and the reader is built from the
        // intent it records.
        openComicPlayer(detail, 3001L, 300101L, 0)
        /** The reader that [from] started. */
        fun reader(from: android.app.Activity): ComicPlayerFragment {
            for (i in 1..20) if (shadowOf(from).peekNextStartedActivity() == null) settle()
            val fragments = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(from).nextStartedActivity).setup().get().supportFragmentManager
            for (i in 1..20) if (fragments.fragments.none { it is ComicPlayerFragment }) settle()
            return fragments.fragments.filterIsInstance<ComicPlayerFragment>().single()
        }
        val online = reader(detail)
        // The catalogue is used only after the online pages have loaded.
        for (i in 1..40) if (online.getCurrentFragment()?.contentAdapter?.pages.isNullOrEmpty()) settle()
        online.binding.catalogButton.performClick()
        val catalogue = ShadowAlertDialog.getLatestAlertDialog()
        catalogue.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The identity check waits until a different dialog, the download prompt, has replaced the
        // catalogue as the latest one.
        for (i in 1..20) if (ShadowAlertDialog.getLatestAlertDialog() === catalogue) settle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dao = MusicDatabase.getInstance(app).offlineDao()
        for (i in 1..40) if (runBlocking { dao.getTasksForUser(10001L) }.none { it.chapterId == 300101L && it.status == "COMPLETED" }) settle()

        // The network goes away; the chapter opens from the cache screen.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The network is captured before it is cleared, so onLost can be told which network went
        // away.
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Besides clearing the polled state, every registered callback hears onLost, so both
        // polling code and callback code see the phone offline.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        // This counts page image requests so far, as the baseline for the check after the reader
        // opens.
        val images = server.requests().count { it.path().startsWith("/img/comic/") }
        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 1..40) if ((list.adapter?.itemCount ?: 0) < 1) settle()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        list.getChildAt(0).performClick()
        settle()
        textViews(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.startsWith("Wind") }.performClick()
        settle()

        // Every page is drawn from its file: none shows the retry, and no page image is asked of the stand-in.
        val offline = reader(screen)
        for (i in 1..40) if (offline.getCurrentFragment()?.contentAdapter?.pages.isNullOrEmpty()) settle()
        val pages = offline.getCurrentFragment()!!
        // A height of 8000 lets every page attach as a child at once; the next assertions compare
        // the child count with the page count.
        val rows = pages.readerController.recyclerView.let { r ->
            r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            r.layout(0, 0, 480, 8000)
            (0 until r.childCount).map { r.getChildViewHolder(r.getChildAt(it)) as ComicPageAdapter.PageViewHolder }
        }
        // This polls until every primary slot holds a BitmapDrawable.
        for (i in 1..20) if (rows.any { it.primarySlot.image.drawable !is BitmapDrawable }) settle()
        assertEquals(pages.contentAdapter!!.pages.size, rows.size)
        // Comparing a pair for each row shows which row lacks a bitmap or shows its retry view.
        assertEquals(rows.map { true to View.GONE }, rows.map { (it.primarySlot.image.drawable is BitmapDrawable) to it.primarySlot.retry.visibility })
        // No new image request was made since the network went away.
        assertEquals(images, server.requests().count { it.path().startsWith("/img/comic/") })

        // Each page brought to the top of the window in turn: the counter goes over the chapter's two pages, the cover is none of them.
        val reader = pages.readerController.recyclerView
        // Each adapter position is scrolled to the top of the window, and the indicator text is
        // read after settling.
        val counts = (0 until reader.adapter!!.itemCount).map { position ->
            (reader.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            settle()
            offline.binding.pageIndicatorText.text.toString()
        }
        // Two expected entries mean the adapter must hold exactly two items.
        assertEquals(listOf("1 / 2", "2 / 2"), counts)
    }
}
