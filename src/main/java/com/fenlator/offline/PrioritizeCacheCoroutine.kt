/*
 * Moves a task to the top on the IO dispatcher, then updates the fragment's ordering and clears
 * busy state. A blank task id or a failed move only shows a toast.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun prioritizeCache(
    task: OfflineTaskEntity,
    key: OfflineAssetKey,
    fragment: OfflineCacheFragment
) {
    val repository = fragment.repository
    // A blank task id counts as a failed move, so the top-moving action never runs.
    val moved = if (task.taskId.isBlank()) false else withContext(Dispatchers.IO) {
        BringTaskToTopAction(repository, task.taskId).invoke()
    }
    if (!moved) {
        fragment.showToast(fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_prioritize_failed))
        return
    }
    fragment.prioritizeTask(task, key)
    fragment.setBusy(false)
}
