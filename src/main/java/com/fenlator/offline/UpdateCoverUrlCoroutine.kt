/*
 * Sets a stored task's cover URL and update time, returning false without writing when no task has
 * this id.
 */
package com.fenlator.offline

class UpdateCoverUrlCoroutine(
    private val repo: OfflineRepository,
    private val taskId: String,
    private val coverUrl: String
) {
    suspend operator fun invoke(): Boolean {
        repo.offlineDao.getTask(taskId) ?: return false
        repo.offlineDao.updateTaskCoverUrl(taskId, coverUrl, System.currentTimeMillis())
        return true
    }
}
