/*
 * Stores one download task, reads it back by id, by business and by status, changes its progress
 * and priority, and then deletes it. Each step reads the row again through the same DAO, so each
 * assertion checks what was actually written.
 */
package com.fenlator.storage.db

import android.app.Application
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A download task is kept in the app's Room database (music.db) and read back, then moved and removed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineTaskRecordTest {

    @Test
    fun downloadTaskIsKeptAndRead() = runBlocking {
        val dao = MusicDatabase.getInstance(RuntimeEnvironment.getApplication()).offlineDao()
        // The task id repeats the values of the next five arguments, joined by underscores.
        val task = OfflineTaskEntity("42_1_7_3_DRAMA_AUDIO", 42L, 1, 7L, 3L, "DRAMA_AUDIO", "Episode 3",
            status = "PENDING", progress = 0, totalCount = 1, finishedCount = 0, createdAt = 1000L, updatedAt = 1000L)
        dao.insertTask(task)

        assertEquals(task, dao.getTask(task.taskId))
        assertEquals(listOf(task), dao.getTasksForBusiness(42L, 1, 7L))
        // The status lookup takes a list, so a PENDING task is found by a query that also asks for
        // DOWNLOADING.
        assertEquals(listOf(task.taskId), dao.getTasksByStatus(listOf("PENDING", "DOWNLOADING")).map { it.taskId })

        // The test expects this call alone to move the PENDING task to PAUSED with progress 50.
        dao.updateTaskProgress(task.taskId, 50, 0, 1024L, 2000L)
        val paused = dao.getTask(task.taskId)!!
        assertEquals("PAUSED", paused.status)
        assertEquals(50, paused.progress)
        // The assertion below needs getMaxPriority() to return 0 here, so that 0 + 1 = 1 is
        // stored.
        dao.updateTaskPriority(task.taskId, dao.getMaxPriority() + 1, 3000L)
        assertEquals(1, dao.getTask(task.taskId)!!.priority)

        dao.deleteTask(task.taskId)
        assertNull(dao.getTask(task.taskId))
    }
}
