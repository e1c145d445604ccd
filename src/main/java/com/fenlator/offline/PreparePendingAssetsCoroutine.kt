/*
 * Registers a download as pending without fetching anything. It builds one asset row per source
 * under a shared task id and timestamp, saves the task record with the source count, saves the
 * asset rows, and reports success.
 */
package com.fenlator.offline

import app.offline.entity.DownloadStatus
import app.offline.entity.OfflineAssetEntity
import java.io.File

internal suspend fun preparePendingAssets(
    key: OfflineAssetKey,
    downloader: OfflineAssetCache,
    title: String,
    coverUrl: String,
    sources: List<OfflineSourceAsset>
): OfflineDownloadResult {
    val taskId = key.buildKey()
    // One timestamp serves as the record's creation time and as every row's updatedAt.
    val createdAt = System.currentTimeMillis()
    // A file already on disk keeps its current length as fileSize. A missing file starts at 0.
    val items = sources.map { source ->
        val targetFile = downloader.resolveCacheFile(key, source)
        OfflineAssetEntity(
            assetId = downloader.cacheFileName(taskId, source),
            taskId = taskId,
            ownerUserId = key.ownerUserId,
            businessType = key.businessType,
            businessId = key.businessId,
            chapterId = key.chapterId,
            assetKind = key.assetKind.value,
            sourceUrl = source.sourceUrl,
            localPath = targetFile.absolutePath,
            mimeType = source.mimeType,
            sortIndex = source.sortIndex,
            fileSize = targetFile.takeIf(File::exists)?.length() ?: 0L,
            updatedAt = createdAt
        )
    }
    // The task record is saved before its asset rows. With empty sources, it is saved with
    // totalAssets 0 and no rows follow.
    downloader.repository.saveRecord(
        downloader.createTaskRecord(
            key = key,
            taskId = taskId,
            title = title,
            coverUrl = coverUrl,
            status = DownloadStatus.PENDING,
            totalAssets = sources.size,
            createdAt = createdAt
        )
    )
    downloader.repository.saveItems(items)
    // The result is always success; any exception from the repository propagates to the caller
    // instead.
    return OfflineDownloadResult(success = true)
}
