/*
 * Renames a stored task and returns false if the id is unknown; an unchanged title returns true
 * without writing or changing its update time.
 */
package com.fenlator.offline

class UpdateTaskTitleCoroutine(
    private val repo: OfflineRepository,
    private val taskId: String,
    private val safeTitle: String
) {
    suspend operator fun invoke(): Boolean {
        val task = repo.offlineDao.getTask(taskId) ?: return false
        if (task.title==safeTitle) return true
        repo.offlineDao.updateTaskTitle(taskId, safeTitle, System.currentTimeMillis())
        return true
    }
}
