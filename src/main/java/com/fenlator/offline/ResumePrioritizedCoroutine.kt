/*
 * Reloads the cache fragment's task list after a prioritized download reports its result.
 */
package com.fenlator.offline

internal suspend fun OfflineCacheFragment.resumePrioritizedCoroutine(result: OfflineDownloadResult) {
    loadTasks(false)
}
