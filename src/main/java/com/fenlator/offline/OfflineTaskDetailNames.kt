package com.fenlator.offline

import androidx.lifecycle.lifecycleScope
import app.offline.entity.OfflineTaskEntity
import app.settings.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The names the task detail dialog ([showTaskDetail]) uses for the cache screen's members. */
internal fun OfflineCacheFragment.offlineRepository(): OfflineRepository = repository

internal fun OfflineCacheFragment.taskRepository(): OfflineRepository = repository

internal fun OfflineCacheFragment.dialogBuilder() = createDialogBuilder()

internal fun OfflineCacheFragment.taskTitle(task: OfflineTaskEntity): String = resolveTaskTitle(task)

internal fun OfflineCacheFragment.formatBytes(bytes: Long): String = formatSize(bytes)

internal fun OfflineCacheFragment.statusText(task: OfflineTaskEntity, summary: OfflineCacheSummary?): String =
    taskStatusText(task, summary)

/** Reloads the task list without the loading view. */
internal fun OfflineCacheFragment.refreshTasks() = loadTasks(showLoading = false)

/** The task's key is in the download queue. */
internal fun OfflineCacheFragment.isQueued(task: OfflineTaskEntity): Boolean =
    toAssetKey(task)?.let(OfflineDownloadQueue::isQueued) ?: false

/** The task opens directly and its counters say it is cached ([OfflineCacheFragment.isCompleteEnough]). */
internal fun OfflineCacheFragment.isPlayable(task: OfflineTaskEntity): Boolean =
    OfflineCacheFragment.isCompleteEnough(task, null)

/** The task is of a kind the download queue caches ([OfflineCacheFragment.isCacheableTask]). */
internal fun OfflineCacheFragment.isDownloadable(task: OfflineTaskEntity): Boolean =
    OfflineCacheFragment.isCacheableTask(task)

/** The access check the viewers are opened behind. */
internal val OfflineCacheFragment.offAc: OfflineAccessChecker
    get() = OfflineAccessChecker(repository)

internal val OfflineCacheFragment.downloadManager: OfflineTaskDownloads
    get() = OfflineTaskDownloads(this)

/** A refused open: the same message as opening a cached task from the list ([openCachedTask]). */
internal fun OfflineCacheFragment.handleOpenDecision(decision: OfflineOpenDecision) {
    showToast(openDecisionMessage(requireContext(), decision))
}

/** A task's stable key: its id, which is its asset key's [OfflineAssetKey.buildKey]. */
internal val OfflineTaskEntity.taskKey: String
    get() = taskId

/** Business types as the offline keys carry them. */
internal object BusinessType {
    /** Drama (its video kind plays in the offline video viewer). */
    const val ANIME = 1
    const val NOVEL = 2
    const val COMIC = 3
}

/** The task a pause belongs to, by its stable key. */
internal data class BusinessTaskPauseHandle(val taskId: String) {
    companion object {
        fun fromStableKey(key: String) = BusinessTaskPauseHandle(key)
    }
}

/** Stops the key's running download (its job, its scheduled work, its waiting place). */
internal fun OfflineRepository.cancelJob(key: OfflineAssetKey) = OfflineDownloadQueue.cancelTask(key)

/** Deletes the key's task and files when the current user owns it. */
internal suspend fun OfflineRepository.deleteUserJobOwned(key: OfflineAssetKey): OfflineDeleteResult? =
    if (key.ownerUserId == AppSettings.getCurrentUserId()) deleteJob(key) else null

/** Deletes [userId]'s tasks (and files) of one work. */
internal suspend fun OfflineRepository.deleteTaskOwned(
    userId: Long,
    businessType: Int,
    businessId: Long,
    preserveVerificationRequired: Boolean,
) = deleteTasksByBusiness(businessType, businessId, userId)

/** Queues a task's stored sources again, for the cache screen ([fragment]) that asked. */
internal class OfflineTaskDownloads(private val fragment: OfflineCacheFragment) {
    suspend fun enqueueDownload(businessType: Int, businessId: Long, chapterId: Long, assetKind: AssetKind, priority: Float) {
        val key = OfflineAssetKey(businessType, businessId, chapterId, assetKind)
        val sources = fragment.loadEnqueueItems(key)
        if (sources.isEmpty()) return
        val task = fragment.repository.loadTasks(businessType, businessId).firstOrNull { it.chapterId == chapterId }
        OfflineDownloadQueue.enqueueAssets(
            key = key,
            title = task?.let(fragment::resolveTaskTitle).orEmpty(),
            sources = sources,
            downloader = fragment.assetCache,
        ) { fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.refreshTasks() } }
    }

    /** The deleted task leaves the queue's waiting list. */
    suspend fun clearManualPausedDownload(handle: BusinessTaskPauseHandle) = OfflineDownloadQueue.forgetPending(handle.taskId)
}
