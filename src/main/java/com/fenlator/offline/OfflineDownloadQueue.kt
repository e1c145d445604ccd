/*
 * Queues offline download tasks by their task key string and caps how many run at once. An enqueue
 * call checks its inputs, builds a job that does not start yet, and registers it in activeJobs,
 * where it refuses a second live job for the same key; only then does it start the job. The job
 * prepares records, schedules background work, may stop to wait for Wi-Fi, then waits for a slot,
 * runs the asset or text step and reports through onCompleted. The coroutine mutex guards the slot
 * state: pendingOrder, runningCount and nextSequence. activeJobs is guarded by synchronized
 * instead, so callers that cannot suspend can use it. Each job removes its own entry when it ends.
 */
package com.fenlator.offline

import top.lanrolia.common.AppContainer
import common.CoroutineScopes
import app.offline.entity.OfflineTaskEntity
import app.settings.AppSettings
import kotlin.math.max
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object OfflineDownloadQueue {
    /**
     * SupervisorJob keeps one failing task from cancelling the scope and the other tasks launched
     * in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Maps each task key to its job. It is guarded by synchronized(activeJobs), not by the mutex.
     */
    private val activeJobs = LinkedHashMap<String, Job>()
    private val mutex = Mutex()

    /**
     * Holds the tasks waiting for a slot, each mapped to the sequence number it took when first
     * added.
     */
    private val pendingOrder = LinkedHashMap<String, Long>()
    private var runningCount = 0
    private var nextSequence = 0L

    private suspend fun <T> runWithSlot(
        taskId: String,
        repository: OfflineRepository,
        block: suspend () -> T
    ): T {
        // The slot is taken before the try, so only an acquired slot is released, and the finally
        // gives it back even when block throws or the job is cancelled.
        acquireSlot(taskId, repository)
        try {
            return block()
        } finally {
            releaseSlot()
        }
    }

    /**
     * Waits until the task is among the first pending tasks (ordered by the stored
     * task value, then by enqueue order) that fit into the free download slots.
     */
    private suspend fun acquireSlot(taskId: String, repository: OfflineRepository) {
        addPending(taskId)
        while (true) {
            val snapshot = getPendingSnapshot()
            if (snapshot.isNotEmpty()) {
                // Priorities are read outside the lock, because holding the mutex across this
                // suspending read would stall every other slot and pending change.
                val records = repository.readTasks(snapshot.keys.toList())
                val priorities = records.associate { it.taskId to it.priority }
                val canStart = mutex.withLock {
                    val maxConcurrent = AppSettings.offlineCacheMaxConcurrentDownloads
                    val pending = pendingOrder.toMap()
                    // A task with no stored record maps to null, and compareBy puts nulls first.
                    // Lower values come before higher ones, and equal priorities fall back to
                    // enqueue order. Example: with maxConcurrent 3, runningCount 1 and pending
                    // A(priority 0, seq 5), B(1, seq 2), C(0, seq 7), the order is A, C, B. The
                    // top two are A and C, so B keeps waiting.
                    val ordered = pending.keys.sortedWith(
                        compareBy<String> { priorities[it] }.thenBy { pending[it] }
                    )
                    // max(..., 0) keeps take() from getting a negative count, which it throws on,
                    // when the setting drops below the running count.
                    val top = ordered.take(max(maxConcurrent - runningCount, 0))
                    // runningCount is checked again under the lock because other tasks may have
                    // taken slots since the snapshot was made.
                    if (runningCount < maxConcurrent && top.contains(taskId)) {
                        pendingOrder.remove(taskId)
                        runningCount++
                        true
                    } else {
                        false
                    }
                }
                if (canStart) return
            }
            // An empty snapshot means all slots are busy, so the loop skips the repository read
            // and sleeps a second before retrying.
            delay(1000)
        }
    }

    private suspend fun releaseSlot() {
        mutex.withLock {
            // The count is clamped at zero, so an extra release cannot drive it negative.
            runningCount = max(runningCount - 1, 0)
        }
    }

    private suspend fun addPending(taskId: String) {
        mutex.withLock {
            // A task already waiting keeps its first sequence, so adding it again does not move it
            // to the back.
            if (!pendingOrder.containsKey(taskId)) {
                pendingOrder[taskId] = nextSequence++
            }
        }
    }

    private suspend fun getPendingSnapshot(): Map<String, Long> {
        return mutex.withLock {
            val maxConcurrent = AppSettings.offlineCacheMaxConcurrentDownloads
            if (runningCount >= maxConcurrent) {
                return@withLock emptyMap()
            }
            // The copy lets the caller read the entries after the lock is released.
            LinkedHashMap(pendingOrder)
        }
    }

    suspend fun forgetPending(taskId: String) {
        mutex.withLock {
            // Only the waiting entry goes; a slot already counted in runningCount is not given
            // back here.
            pendingOrder.remove(taskId)
        }
    }

    /**
     * Checks Wi-Fi constraint. Returns true if download can proceed.
     */
    private suspend fun waitForWifi(
        key: OfflineAssetKey,
        title: String,
        coverUrl: String,
        fileCount: Int,
        repository: OfflineRepository
    ): Boolean {
        if (!AppSettings.offlineCacheWifiOnly) return true
        if (CoroutineScopes.isWifiConnected(AppContainer.getApplication())) return true
        // Without Wi-Fi the task is saved as WAITING_WIFI, with zero progress and fileCount as its
        // total, and false tells the caller to stop. Nothing here waits for the connection to
        // return.
        val now = System.currentTimeMillis()
        val entity = OfflineTaskEntity(
            taskId = key.buildKey(),
            ownerUserId = key.ownerUserId,
            businessType = key.businessType,
            businessId = key.businessId,
            chapterId = key.chapterId,
            assetKind = key.assetKind.value,
            title = title,
            coverUrl = coverUrl,
            status = "WAITING_WIFI",
            progress = 0,
            totalCount = fileCount,
            finishedCount = 0,
            errorMessage = "waiting_wifi",
            updatedAt = now,
            createdAt = now
        )
        repository.saveRecord(entity)
        return false
    }

    fun cancelTask(key: OfflineAssetKey) {
        val taskId = key.buildKey()
        // A blank key does nothing.
        if (taskId.isBlank()) return
        // The job leaves activeJobs first, so its own removeJob finds no matching entry. Because
        // this function cannot suspend, the waiting entry is dropped in a launched coroutine.
        val job = synchronized(activeJobs) {
            activeJobs.remove(taskId)
        }
        job?.cancel(CancellationException("offline task cancelled"))
        OfflineDownloadScheduler.cancelDownloadWork(AppContainer.getApplication(), taskId)
        scope.launch {
            mutex.withLock { pendingOrder.remove(taskId) }
        }
    }

    fun enqueueAssets(
        key: OfflineAssetKey,
        title: String,
        coverUrl: String = "",
        sources: List<OfflineSourceAsset>,
        downloader: OfflineAssetCache,
        reportReadyGuide: Boolean = true,
        onCompleted: suspend (OfflineDownloadResult) -> Unit
    ): OfflineEnqueueResult {
        // The source checks run only when the key passes, so a bad key is reported ahead of bad
        // sources.
        val invalid = validateKey(key) ?: validateSources(sources)
        if (invalid != null) {
            return OfflineEnqueueResult(false, false, invalid)
        }
        val taskId = key.buildKey()
        // A lazy start lets the job be registered before any of its code runs, and a refused
        // registration cancels it without it ever running.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val validationError = downloader.validateRequest(key, sources)
                val initResult = if (validationError != null) {
                    OfflineDownloadResult(false, errorMessage = validationError)
                } else {
                    withContext(Dispatchers.IO) {
                        preparePendingAssets(key, downloader, title, coverUrl, sources)
                    }
                }
                // A failed check or preparation reports through onCompleted and skips scheduling
                // and slot use.
                if (!initResult.success) {
                    onCompleted(initResult)
                    return@launch
                }

                val workerContext = AppContainer.getApplication()
                // Background work is scheduled before the slot wait and is cancelled again below
                // once the download succeeds.
                OfflineDownloadScheduler.enqueueDownloadWork(workerContext, taskId, AppSettings.offlineCacheWifiOnly, false, 30L)

                // When the task is parked for Wi-Fi, onCompleted is not called and the scheduled
                // work stays in place.
                if (!waitForWifi(key, title, coverUrl, sources.size, downloader.repository)) {
                    return@launch
                }

                val result = runWithSlot(taskId, downloader.repository) {
                    AssetDownloadStep(key, downloader, title, coverUrl, sources).invoke()
                }
                if (result.success) {
                    OfflineDownloadScheduler.cancelDownloadWork(workerContext, taskId)
                }
                onCompleted(result)
                if (result.success && reportReadyGuide) {
                    OfflineGuideHelper.handleEpisodeReady(key, title, downloader.repository)
                }
            } finally {
                // This runs after success, failure, an early return or cancellation alike.
                removeJob(taskId)
            }
        }
        val register = tryRegisterJob(taskId, job)
        if (!register.accepted) {
            job.cancel()
            return register
        }
        job.start()
        return register
    }

    fun enqueueTextAsset(
        key: OfflineAssetKey,
        title: String,
        coverUrl: String,
        textAsset: OfflineTextAsset,
        repository: OfflineRepository,
        onCompleted: suspend (OfflineDownloadResult) -> Unit
    ): OfflineEnqueueResult {
        val invalid = validateKey(key) ?: validateTextAsset(textAsset)
        if (invalid != null) {
            return OfflineEnqueueResult(false, false, invalid)
        }
        val taskId = key.buildKey()
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val now = System.currentTimeMillis()
                // Unlike the asset path, this one writes a PENDING record with a total of one file
                // before the slot wait, and it makes no Wi-Fi check.
                val entity = OfflineTaskEntity(
                    taskId = taskId,
                    ownerUserId = key.ownerUserId,
                    businessType = key.businessType,
                    businessId = key.businessId,
                    chapterId = key.chapterId,
                    assetKind = key.assetKind.value,
                    title = title,
                    coverUrl = coverUrl,
                    status = "PENDING",
                    progress = 0,
                    totalCount = 1,
                    finishedCount = 0,
                    errorMessage = "",
                    updatedAt = now,
                    createdAt = now
                )
                repository.saveRecord(entity)

                val workerContext = AppContainer.getApplication()
                OfflineDownloadScheduler.enqueueDownloadWork(workerContext, taskId, false, true, 30L)

                val result = runWithSlot(taskId, repository) {
                    TextAssetSaveStep(repository, key, title, textAsset).invoke()
                }
                if (result.success) {
                    // The cover is cached only after a successful save, and the scheduled work is
                    // then cancelled.
                    OfflineAssetCache(repository).cacheCover(key, taskId, coverUrl)
                    OfflineDownloadScheduler.cancelDownloadWork(workerContext, taskId)
                }
                onCompleted(result)
                // The text path has no reportReadyGuide flag, so every successful save triggers
                // the guide.
                if (result.success) {
                    OfflineGuideHelper.handleEpisodeReady(key, title, repository)
                }
            } finally {
                removeJob(taskId)
            }
        }
        val register = tryRegisterJob(taskId, job)
        if (!register.accepted) {
            job.cancel()
            return register
        }
        job.start()
        return register
    }

    fun isQueued(key: OfflineAssetKey): Boolean {
        synchronized(activeJobs) {
            // A key whose job has finished or been cancelled reads as not queued, even while its
            // entry is still present.
            return activeJobs[key.buildKey()]?.isActive == true
        }
    }

    private fun tryRegisterJob(taskId: String, job: Job): OfflineEnqueueResult {
        synchronized(activeJobs) {
            val existing = activeJobs[taskId]
            // A live job for the key refuses the new one, giving accepted false and the second
            // flag true. The entry of a job that has already ended is simply overwritten.
            if (existing?.isActive == true) {
                return OfflineEnqueueResult(false, true, null)
            }
            activeJobs[taskId] = job
            return OfflineEnqueueResult(true, false, null)
        }
    }

    private suspend fun removeJob(taskId: String) {
        // Only the calling job's own entry goes, so an old job that ends after a cancel and a new
        // enqueue leaves the new job's entry and pending place alone.
        val job = currentCoroutineContext().job
        if (!synchronized(activeJobs) { activeJobs.remove(taskId, job) }) return
        // The pending entry is dropped in a separate coroutine on scope, so the removal does not
        // depend on the finishing job, which may already be cancelled.
        scope.launch {
            forgetPending(taskId)
        }
    }

    private fun validateKey(key: OfflineAssetKey): String? {
        // Example: businessType 1, businessId 5 and chapterId 0 pass. chapterId -1 or businessId 0
        // fails.
        return if (key.businessType > 0 && key.businessId > 0 && key.chapterId >= 0) null else "invalid offline key"
    }

    private fun validateSources(sources: List<OfflineSourceAsset>): String? {
        return when {
            sources.isEmpty() -> "empty source assets"
            // One blank URL rejects the whole list.
            sources.any { it.sourceUrl.isBlank() } -> "empty source url"
            else -> null
        }
    }

    private fun validateTextAsset(textAsset: OfflineTextAsset): String? {
        return when {
            textAsset.fileName.isBlank() -> "empty file name"
            textAsset.content.isBlank() -> "empty content"
            else -> null
        }
    }

    /** The names the queue's continuations use for the slot and waiting-list steps above. */
    suspend fun acquireDownloadSlot(taskId: String, repository: OfflineRepository) = acquireSlot(taskId, repository)

    /**
     * Forwards straight to releaseSlot, keeping its clamp at zero.
     */
    suspend fun releaseDownloadSlot() = releaseSlot()

    /**
     * Forwards to addPending, so a task already waiting keeps its place.
     */
    suspend fun registerWaitingTask(taskId: String) = addPending(taskId)

    /**
     * Returns an empty map whenever every slot is in use.
     */
    suspend fun waitingTaskSnapshotIfSlotAvailable(): Map<String, Long> = getPendingSnapshot()

    @JvmStatic
    suspend fun OfflineDownloadQueue.removeWaitingTask(taskId: String) = forgetPending(taskId)

    /**
     * Returns false after saving the WAITING_WIFI record, exactly as the queue's own asset path
     * does.
     */
    @JvmStatic
    suspend fun OfflineDownloadQueue.markWaitingForWifiIfNeeded(
        key: OfflineAssetKey,
        title: String,
        coverUrl: String,
        fileCount: Int,
        repository: OfflineRepository,
    ): Boolean = waitForWifi(key, title, coverUrl, fileCount, repository)

    /**
     * Keeps runWithSlot's order: acquire the slot, run block, then release in the finally.
     */
    @JvmStatic
    suspend fun <T> OfflineDownloadQueue.withDownloadSlot(
        taskId: String,
        repository: OfflineRepository,
        block: suspend () -> T,
    ): T = runWithSlot(taskId, repository, block)
}
