/*
 * Checks the daily cleanup of expired caches. App start must register exactly one unique periodic
 * "offline-expired-cache-cleanup" work with a 24-hour interval. Two completed caches of drama 1004
 * are then written directly through cached: one whose grant ended 31 days ago and one whose grant
 * ends in a day. The cleanup worker runs once as a one-time request, after which only the valid
 * cache's task, grant and file may remain. The kept cache is deleted at the end because the
 * database persists.
 */
package com.fenlator.offline

import android.content.Context
import android.os.Looper
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineTaskEntity
import com.fenlator.main.StartTest
import com.fenlator.storage.db.MusicDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The daily cleanup FmApp schedules removes a cache whose authorization expired long ago and keeps a valid one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class ExpiredCacheCleanupTest {

    /** A completed episode cache as a download leaves it: its file, task, asset row and grant ending at [expiresAt]. */
    private fun cached(app: Context, repository: OfflineRepository, chapterId: Long, expiresAt: Long): File {
        val key = OfflineAssetKey(1, 1004L, chapterId, AssetKind.DRAMA_AUDIO)
        val taskId = key.buildKey()
        // Each cache is 2048 zero bytes, the same size recorded in the task's downloadedBytes and
        // the asset row.
        val file = File(app.filesDir, "offline-test/$taskId.wav").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(2048)) }
        val now = System.currentTimeMillis()
        runBlocking {
            repository.saveRecord(OfflineTaskEntity(taskId, key.ownerUserId, 1, 1004L, chapterId, "DRAMA_AUDIO", "Letters $chapterId",
                status = "COMPLETED", progress = 100, totalCount = 1, finishedCount = 1, downloadedBytes = 2048L, createdAt = now, updatedAt = now))
            repository.saveItems(listOf(OfflineAssetEntity("$taskId-0", taskId, key.ownerUserId, 1, 1004L, chapterId, "DRAMA_AUDIO",
                "http://127.0.0.1/audio/$chapterId.mp3", file.absolutePath, "audio/*", 0, 2048L, "", now, now)))
            // Both grants are FREE and ACTIVE; only expiresAt tells the two caches apart.
            repository.upsertAll(listOf(OfflineAuthorizationEntity("free-$taskId", key.ownerUserId, 1L, 1, 1004L, chapterId, "DRAMA_AUDIO",
                "FREE", "ACTIVE", now, expiresAt, now, 0L, 0L, 0, "", now)))
        }
        return file
    }

    @Test
    fun cleanupRemovesLongExpiredCacheOnly() {
        val app = StartTest().startApp()
        val workManager = WorkManager.getInstance(app)
        val scheduled = workManager.getWorkInfosForUniqueWork("offline-expired-cache-cleanup").get().single()
        // 24 hours is 86,400,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(24), scheduled.periodicityInfo!!.repeatIntervalMillis)

        val repository = OfflineRepository()
        val day = TimeUnit.DAYS.toMillis(1)
        // With a day of 86,400,000 ms, this grant ended 2,678,400,000 ms before the test started.
        val expired = cached(app, repository, 100491L, System.currentTimeMillis() - 31 * day)
        val valid = cached(app, repository, 100492L, System.currentTimeMillis() + day)

        val run = OneTimeWorkRequestBuilder<OfflineExpiredCacheCleanupWorker>().build()
        workManager.enqueue(run).result.get()
        for (i in 1..100) {
            if (workManager.getWorkInfoById(run.id).get()!!.state.isFinished) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get()!!.state)

        val dao = MusicDatabase.getInstance(app).offlineDao()
        // Chapter ids above 100490 leave out caches of drama 1004 that other tests may have left.
        val left = runBlocking { dao.getTasksForUser(0L) }.filter { it.businessId == 1004L && it.chapterId > 100490L }
        assertEquals(listOf(100492L), left.map { it.chapterId })
        // The expired cache's file must be deleted from disk while the valid one's stays.
        assertEquals(false to true, expired.exists() to valid.exists())
        assertEquals(listOf(100492L), runBlocking { dao.getAuthorizationsForUser(0L) }.filter { it.businessId == 1004L && it.chapterId > 100490L }.map { it.chapterId })
        // The database outlives this test: the kept cache goes.
        runBlocking { repository.deleteJob(OfflineAssetKey(1, 1004L, 100492L, AssetKind.DRAMA_AUDIO)); dao.deleteTask("1_1004_100492_DRAMA_AUDIO") }
    }
}
