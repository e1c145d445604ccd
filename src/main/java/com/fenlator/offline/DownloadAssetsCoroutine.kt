/*
 * Downloads every source asset for one offline key into the local cache and tracks the job in a
 * repository while it runs. run first saves a DOWNLOADING task record and one item row per source,
 * then fetches the sources in order, saving that item and an updated task record after each one.
 * After the loop it marks the task COMPLETED, asks the repository to check the job, caches the
 * cover and returns the local assets. A failure other than cancellation is saved as a FAILED
 * record with the progress so far and returned as an unsuccessful result.
 */
package com.fenlator.offline

import android.util.Log
import app.offline.entity.DownloadStatus
import app.offline.entity.OfflineAssetEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * title and coverUrl are copied unchanged into every task record that run saves.
 */
internal class DownloadAssetsCoroutine(
    private val key: OfflineAssetKey,
    private val sources: List<OfflineSourceAsset>,
    private val cache: OfflineAssetCache,
    private val title: String,
    private val coverUrl: String
) {
    suspend fun run(): OfflineDownloadResult {
        // The same taskId names the task and prefixes each assetId, so a source's final row has
        // the same assetId as its pending row.
        val taskId = key.buildKey()
        // Every task record from this run uses startedAt as createdAt.
        val startedAt = System.currentTimeMillis()
        val pending = sources.map { source ->
            val file = cache.resolveCacheFile(key, source)
            // A pending row takes the size of any file already on disk, or 0 if there is none, and
            // has no checksum yet.
            OfflineAssetEntity(
                assetId = cache.cacheFileName(taskId, source),
                taskId = taskId,
                ownerUserId = key.ownerUserId,
                businessType = key.businessType,
                businessId = key.businessId,
                chapterId = key.chapterId,
                assetKind = key.assetKind.value,
                sourceUrl = source.sourceUrl,
                localPath = file.absolutePath,
                mimeType = source.mimeType,
                sortIndex = source.sortIndex,
                fileSize = if (file.exists()) file.length() else 0L,
                updatedAt = startedAt
            )
        }
        cache.repository.saveRecord(
            cache.createTaskRecord(
                key = key,
                taskId = taskId,
                title = title,
                coverUrl = coverUrl,
                status = DownloadStatus.DOWNLOADING,
                totalAssets = sources.size,
                createdAt = startedAt
            )
        )
        // Item rows are saved before any download, so the repository lists every expected asset
        // even if the run fails early.
        cache.repository.saveItems(pending)

        // saved and totalBytes are declared outside try so that the catch block can report partial
        // progress.
        val saved = ArrayList<OfflineAssetEntity>()
        var totalBytes = 0L
        return try {
            val startFields = mapOf("taskId" to taskId, "count" to sources.size).entries
                .joinToString(",") { "${it.key}=${it.value}" }
            Log.i("OfflineDiagnostics", if (startFields.isBlank()) "download_started" else "download_started {$startFields}")
            sources.forEachIndexed { index, source ->
                currentCoroutineContext().ensureActive()
                val target = cache.resolveCacheFile(key, source)
                // A non-empty file from an earlier run is reused without downloading again
                if (!target.exists() || target.length() <= 0L) {
                    cache.downloadTo(source.sourceUrl, target)
                }
                // Checked again after the download, so an asset fetched after cancellation is
                // never recorded as done.
                currentCoroutineContext().ensureActive()
                // Size and SHA-256 checksum are read from the file on disk, so a reused file is
                // measured the same way as a new one.
                val entity = OfflineAssetEntity(
                    assetId = cache.cacheFileName(taskId, source),
                    taskId = taskId,
                    ownerUserId = key.ownerUserId,
                    businessType = key.businessType,
                    businessId = key.businessId,
                    chapterId = key.chapterId,
                    assetKind = key.assetKind.value,
                    sourceUrl = source.sourceUrl,
                    localPath = target.absolutePath,
                    mimeType = source.mimeType,
                    sortIndex = source.sortIndex,
                    fileSize = target.length(),
                    checksum = FileChecksum.sha256Hex(target),
                    updatedAt = System.currentTimeMillis()
                )
                saved += entity
                totalBytes += entity.fileSize
                cache.repository.saveItems(listOf(entity))
                // completedAssets counts sources finished so far; with 3 sources, the record saved
                // after the second one shows 2 of 3.
                cache.repository.saveRecord(
                    cache.createTaskRecord(
                        key = key,
                        taskId = taskId,
                        title = title,
                        coverUrl = coverUrl,
                        status = DownloadStatus.DOWNLOADING,
                        totalAssets = sources.size,
                        completedAssets = index + 1,
                        totalBytes = totalBytes,
                        createdAt = startedAt
                    )
                )
            }
            // COMPLETED is written before the integrity check; if the check fails, the catch block
            // replaces it with a FAILED record.
            cache.repository.saveRecord(
                cache.createTaskRecord(
                    key = key,
                    taskId = taskId,
                    title = title,
                    coverUrl = coverUrl,
                    status = DownloadStatus.COMPLETED,
                    totalAssets = sources.size,
                    completedAssets = sources.size,
                    totalBytes = totalBytes,
                    createdAt = startedAt,
                    completedAt = System.currentTimeMillis()
                )
            )
            val integrity = cache.repository.getJobDetails(key)
            if (!integrity.complete) throw IllegalStateException(integrity.errorMessage.ifBlank { "offline file integrity failed" })
            // The cover is cached only after the integrity check passes, and a failure here also
            // leads to the FAILED path.
            cache.cacheCover(key, taskId, coverUrl)
            val doneFields = mapOf("taskId" to taskId, "count" to saved.size, "bytes" to totalBytes).entries
                .joinToString(",") { "${it.key}=${it.value}" }
            Log.i("OfflineDiagnostics", if (doneFields.isBlank()) "download_completed" else "download_completed {$doneFields}")
            OfflineDownloadResult(
                success = true,
                assets = saved.map { OfflineLocalAsset(it.sourceUrl, it.localPath, it.sortIndex, it.mimeType, it.fileSize) }
            )
        } catch (error: Throwable) {
            // Cancellation is rethrown without a FAILED record, so the last saved record keeps
            // DOWNLOADING.
            if (error is CancellationException) throw error
            // If the coroutine was cancelled while another error was being thrown, this throws
            // instead of recording a failure.
            currentCoroutineContext().ensureActive()
            cache.repository.saveRecord(
                cache.createTaskRecord(
                    key = key,
                    taskId = taskId,
                    title = title,
                    coverUrl = coverUrl,
                    status = DownloadStatus.FAILED,
                    totalAssets = sources.size,
                    completedAssets = saved.size,
                    totalBytes = totalBytes,
                    lastError = error.message.orEmpty(),
                    createdAt = startedAt
                )
            )
            val failedFields = mapOf("taskId" to taskId, "category" to error.javaClass.simpleName).entries
                .joinToString(",") { "${it.key}=${it.value}" }
            Log.i("OfflineDiagnostics", if (failedFields.isBlank()) "download_failed" else "download_failed {$failedFields}")
            // errorMessage is the raw exception message and may be null, while lastError above
            // stores an empty string instead.
            OfflineDownloadResult(success = false, errorMessage = error.message)
        }
    }
}
