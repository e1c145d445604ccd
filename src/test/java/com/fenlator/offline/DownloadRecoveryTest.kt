package com.fenlator.offline

import android.os.Looper
import com.fenlator.main.StartTest
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration

/** A download the process died in is picked up again at start by the recovery worker and completes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class DownloadRecoveryTest {

    private val key by lazy { OfflineAssetKey(1, 1002L, 100201L, AssetKind.DRAMA_AUDIO) }

    /** The database outlives this test: the cache goes as the cache screen's delete and group clear take it. */
    @After
    fun removeCache() = runBlocking {
        val repository = OfflineRepository()
        repository.deleteJob(key)
        repository.deleteTasksByBusiness(key.businessType, key.businessId, key.ownerUserId)
    }

    @Test
    fun downloadLeftRunningIsResumedAndCompletes() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        val repository = OfflineRepository()
        val dao = MusicDatabase.getInstance(app).offlineDao()
        // Free chapter 1 of the seed's drama 1002, granted and prepared as the queue does before it
        // downloads; the process then died with the task still DOWNLOADING and no file written.
        val taskId = key.buildKey()
        val path = "/audio/100201.mp3"
        runBlocking {
            OfflineAuthorizationManager(repository).checkAuthorization(key, AuthorizeMode.FREE_CONTENT)
            preparePendingAssets(key, OfflineAssetCache(repository), "Paper Kites 1", "",
                listOf(OfflineSourceAsset(0, server.baseUrl().trimEnd('/') + path, "audio/*")))
            repository.saveRecord(dao.getTask(taskId)!!.copy(status = "DOWNLOADING"))
        }

        // What FmApp's start does for persisted tasks.
        runBlocking { OfflineDownloadScheduler.recoverPersistedTasks(app) }
        for (i in 1..100) {
            if (runBlocking { dao.getTask(taskId) }?.status == "COMPLETED") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        val task = runBlocking { dao.getTask(taskId) }!!
        assertEquals("COMPLETED" to 100, task.status to task.progress)
        val audio = runBlocking { dao.getAssetsForTask(taskId) }.single { it.sortIndex == 0 }
        assertEquals(true, audio.fileSize > 0 && File(audio.localPath).length() == audio.fileSize)
        assertNotNull(server.lastRequest(path))
        fun work() = androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("offline-download-$taskId").get().map { it.state }
        for (i in 1..50) if (!work().all { it.isFinished }) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        assertEquals(listOf(androidx.work.WorkInfo.State.SUCCEEDED), work())
    }
}
