package com.fenlator.offline

class BringTaskToTopAction(
    private val repository: OfflineRepository,
    private val taskId: String
) {
    /**
     * Returns false if getTask yields null; otherwise stores a priority one above getMaxPriority's
     * result.
     */
    suspend operator fun invoke(): Boolean {
        val task = repository.offlineDao.getTask(taskId) ?: return false
        val maxPriority = repository.offlineDao.getMaxPriority()
        repository.offlineDao.updateTaskPriority(
            task.taskId,
            maxPriority + 1,
            System.currentTimeMillis()
        )
        return true
    }
}
