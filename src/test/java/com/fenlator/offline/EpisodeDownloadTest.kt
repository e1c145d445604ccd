package com.fenlator.offline

import android.os.Looper
import app.media2.MediaChapterBean
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration

/** J2: the download button's helper enqueues a free episode; its audio comes from the stand-in and the task completes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class EpisodeDownloadTest {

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

        val result = runBlocking { OfflineDownloadHelper.cacheEpisode(app, chapter) }
        assertEquals(OfflineDownloadHelper.DownloadResult.Queued, result)

        val dao = MusicDatabase.getInstance(app).offlineDao()
        val taskId = OfflineAssetKey(1, 1001L, 100101L, AssetKind.DRAMA_AUDIO).buildKey()
        for (i in 1..100) {
            if (runBlocking { dao.getTask(taskId) }?.status == "COMPLETED") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        val task = runBlocking { dao.getTask(taskId) }!!
        assertEquals("COMPLETED" to 100, task.status to task.progress)
        val audio = runBlocking { dao.getAssetsForTask(taskId) }.single { it.sortIndex == 0 }
        assertEquals(true, audio.fileSize > 0 && File(audio.localPath).length() == audio.fileSize)
        assertEquals(audio.sourceUrl, server.baseUrl().trimEnd('/') + server.lastRequest(java.net.URI(audio.sourceUrl).path).path())
        // Free content is authorized on the device, without asking the server.
        assertEquals(listOf("FREE"), runBlocking { dao.getAuthorizationsForUser(0L) }.filter { it.chapterId == 100101L }.map { it.grantType })
    }
}
