package com.fenlator.offline

import android.os.Looper
import app.media2.MediaChapterBean
import app.route.Router
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.storage.db.MusicDatabase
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
import java.io.File
import java.time.Duration

/** The download button's helper enqueues a free episode; its audio comes from the stand-in and the task completes. The offline list labels it by its free grant. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class EpisodeDownloadTest {

    /**
     * Uses the same key as the download, so this cleanup also works when an assert fails midway.
     */
    @After
    fun removeCache() = runBlocking {
        val key = OfflineAssetKey(1, 1001L, 100101L, AssetKind.DRAMA_AUDIO)
        OfflineRepository().deleteJob(key)
        OfflineRepository().deleteTasksByBusiness(key.businessType, key.businessId, key.ownerUserId)
    }

    @Test
    fun freeEpisodeIsDownloadedToDisk() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        // Chapter 1 of the seed's drama 1001 as the chapter list gives it: free, readable, its URL resolved on download.
        val chapter = MediaChapterBean(1001L, 1, "The Lighthouse Keeper", 100101L, "The Lamp", 1, 0, true, "", 0L,
            true, 1, 0, null, 0.0, "", "", false, 0L, false, false, 0.0, false, false)

        // Queued only means the download was accepted; completion is awaited below.
        val result = runBlocking { OfflineDownloadHelper.cacheEpisode(app, chapter) }
        assertEquals(OfflineDownloadHelper.DownloadResult.Queued, result)

        val dao = MusicDatabase.getInstance(app).offlineDao()
        // The task id is derived from the same key fields that cacheEpisode gets from the chapter.
        val taskId = OfflineAssetKey(1, 1001L, 100101L, AssetKind.DRAMA_AUDIO).buildKey()
        for (i in 1..100) {
            if (runBlocking { dao.getTask(taskId) }?.status == "COMPLETED") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        val task = runBlocking { dao.getTask(taskId) }!!
        assertEquals("COMPLETED" to 100, task.status to task.progress)
        val audio = runBlocking { dao.getAssetsForTask(taskId) }.single { it.sortIndex == 0 }
        // The file on disk must be non-empty and exactly as long as the recorded file size.
        assertEquals(true, audio.fileSize > 0 && File(audio.localPath).length() == audio.fileSize)
        assertEquals(audio.sourceUrl, server.baseUrl().trimEnd('/') + server.lastRequest(java.net.URI(audio.sourceUrl).path).path())
        // Free content is authorized on the device, without asking the server.
        assertEquals(listOf("FREE"), runBlocking { dao.getAuthorizationsForUser(0L) }.filter { it.chapterId == 100101L }.map { it.grantType })

        // The offline cache list: the drama's row opens its chapters, each labelled with its grant.
        Router.build(app).path("/offline/cache").navigate()
        val screen = Robolectric.buildActivity(com.fenlator.common.MusicFragmentContainerActivity::class.java, shadowOf(app as android.app.Application).nextStartedActivity).setup().get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<OfflineCacheFragment>().single()
        // The list fills asynchronously, so the loop waits until the adapter has at least one
        // item.
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.fenlator.R.id.recyclerView)
        for (i in 1..50) {
            if ((list.adapter?.itemCount ?: 0) > 0) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        // A 1600-pixel height gives the drama's row room to be laid out as child 0.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Tapping the drama's row opens a dialog with its chapters.
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        // Collects every TextView's text depth-first through nested ViewGroups; other views add
        // nothing.
        fun texts(v: android.view.View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The chapter line must combine the task status and the grant type, as "Completed · Free".
        assertEquals(true, texts(rows).any { "Completed · Free" in it })
    }
}
