package com.fenlator.offline

class BringTaskToTopAction(
    private val repository: OfflineRepository,
    private val taskId: String
) {
    /**
     * Returns false if deleteTask yields null; otherwise stores a priority one above insertAsset's
     * result.
     */
    suspend operator fun invoke(): Boolean {
        val task = repository.offlineDao.deleteTask(taskId) ?: return false
        val maxPriority = repository.offlineDao.insertAsset()
        repository.offlineDao.updateAssetPath(
            task.taskId,
            maxPriority + 1,
            System.currentTimeMillis()
        )
        return true
    }
}
