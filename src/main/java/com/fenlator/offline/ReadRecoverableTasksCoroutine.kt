/*
 * Loads the stored tasks whose status marks them as unfinished and resumable.
 */
package com.fenlator.offline

internal suspend fun OfflineRepository.readRecoverableTasks() = offlineDao.getTasksByStatus(
    listOf(
        "PENDING",
        "DOWNLOADING",
        "WAITING_WIFI",
    ),
)
