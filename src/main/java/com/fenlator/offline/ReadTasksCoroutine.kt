/*
 * Fetches the stored tasks for a list of task ids in one query.
 */
package com.fenlator.offline

internal suspend fun OfflineRepository.readTasks(
    ids: List<String>,
) = offlineDao.getTasksByIds(ids)
