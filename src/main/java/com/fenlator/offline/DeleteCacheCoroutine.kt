/*
 * Cancels any queued download for an asset, deletes its stored job, and reports the result in a
 * toast.
 */
package com.fenlator.offline


import com.fenlator.R
internal suspend fun deleteCacheCoroutine(fragment: OfflineCacheFragment, key: OfflineAssetKey) {
    OfflineDownloadQueue.cancelTask(key)
    val result = fragment.repository.deleteJob(key)
    // The success toast shows the deleted file count and formatted byte size, and only this branch
    // reloads the list, passing true.
    if (result.success) {
        com.blankj.utilcode.util.ToastUtils.showShort(fragment.getString(R.string.settings_cache_delete_success, result.deletedFiles, fragment.formatSize(result.deletedBytes)))
        fragment.loadTasks(true)
    } else {
        // A null or blank error message falls back to the generic failure string.
        com.blankj.utilcode.util.ToastUtils.showShort(result.errorMessage?.takeIf { it.isNotBlank() } ?: fragment.getString(R.string.settings_cache_delete_failed))
    }
}
