/*
 * Inserts a task record, or merges it with a stored task of the same id, keeping the stored
 * creation time and migrating legacy data only for new ids.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

class SaveTaskCoroutine(
    private val repo: OfflineRepository,
    private val task: OfflineTaskEntity
) {
    suspend operator fun invoke() {
        val existingTask = repo.offlineDao.getTask(task.taskId)
        // Keep stored values wherever the incoming task leaves them unset
        val saveTask = if (existingTask == null) task else task.copy(
            ownerUserId = task.ownerUserId.takeIf { it > 0 } ?: existingTask.ownerUserId,
            priority = task.priority.takeIf { it != 0 } ?: existingTask.priority,
            coverUrl = task.coverUrl.takeIf(String::isNotBlank) ?: existingTask.coverUrl,
            createdAt = existingTask.createdAt
        )
        // For example, an incoming priority of 0 with a stored priority of 3 saves 3, while an
        // incoming 5 replaces it.
        repo.offlineDao.insertTask(saveTask)
        // Migration runs only when no record existed before this save, so saving the same task
        // again does not repeat it.
        if (existingTask == null) {
            repo.migrateLegacyJob(saveTask)
        }
    }
}
