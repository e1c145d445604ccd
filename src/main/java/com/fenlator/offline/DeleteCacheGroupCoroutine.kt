/*
 * Deletes all offline assets of a group. It first removes every matching download from the queue,
 * then deletes each distinct key through the repository, shows the totals or a failure message in
 * a toast, and reloads the task list.
 */
package com.fenlator.offline

import app.settings.AppSettings

internal suspend fun deleteCacheGroup(fragment: OfflineCacheFragment, group: OfflineCacheGroupUiModel) {
    // Groups of business type 3 also get a group-level COMIC_BOOK key.
    val keys = group.tasks.mapNotNull { it.toOfflineAssetKey() } +
        if (group.businessType == 3) {
            // The owner comes from the first task, or from the current user when the group has no
            // tasks.
            listOf(
                OfflineAssetKey(
                    ownerUserId = group.tasks.firstOrNull()?.ownerUserId ?: AppSettings.getCurrentUserId(),
                    businessType = group.businessType,
                    businessId = group.businessId,
                    chapterId = 0L,
                    assetKind = AssetKind.COMIC_BOOK
                )
            )
        } else {
            emptyList()
        }
    // Keys are compared by their built string, so a group key that equals a task key is cancelled
    // and deleted only once.
    val uniqueKeys = keys.distinctBy { it.buildKey() }
    uniqueKeys.forEach { OfflineDownloadQueue.cancelTask(it) }
    var deletedCount = 0
    var deletedBytes = 0L
    var failed = false
    // A failed key does not stop the loop, and only successful deletions add to the reported file
    // count and byte total.
    uniqueKeys.forEach { key ->
        val result = fragment.repository.deleteJob(key)
        if (result.success) {
            deletedCount += result.deletedFiles
            deletedBytes += result.deletedBytes
        } else {
            failed = true
        }
    }
    if (failed) {
        fragment.showToast(fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_delete_failed))
    } else {
        fragment.showToast(fragment.getString(com.fenlator.feature.offline.R.string.offline_cache_delete_success, deletedCount, fragment.formatSize(deletedBytes)))
    }
    // The list reloads on both success and failure.
    fragment.loadTasks(showLoading = false)
}
