package com.fenlator.offline

import com.fenlator.R
import app.offline.entity.OfflineTaskEntity
import com.blankj.utilcode.util.ToastUtils

/**
 * Re-enqueues a stored offline task from the cache fragment. It loads the task's episode items,
 * passes them to OfflineDownloadQueue with the fragment's asset cache, and shows a toast for the
 * result: started, already running, or failed.
 */
internal suspend fun OfflineCacheFragment.resumeCacheCoroutine(
    key: OfflineAssetKey,
    task: OfflineTaskEntity
) {
    val episodes = loadEnqueueItems(key)
    // A task whose episode data can no longer be loaded is not enqueued, and the user is told the
    // metadata is missing.
    if (episodes.isEmpty()) {
        ToastUtils.showShort(getString(R.string.offline_cache_resume_missing_metadata))
        return
    }

    val result = OfflineDownloadQueue.enqueueAssets(
        key = key,
        title = resolveTaskTitle(task),
        sources = episodes,
        downloader = assetCache
    ) {
        // Passed to the queue as a callback so the task list can refresh after the call returns.
        loadTasks(false)
    }

    when {
        result.accepted -> {
            ToastUtils.showShort(getString(R.string.offline_cache_resume_started))
            loadTasks(false)
        }

        result.alreadyRunning -> {
            ToastUtils.showShort(getString(R.string.offline_cache_resume_exists))
        }

        else -> {
            ToastUtils.showShort(
                result.errorMessage?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.offline_cache_resume_failed)
            )
        }
    }
}
