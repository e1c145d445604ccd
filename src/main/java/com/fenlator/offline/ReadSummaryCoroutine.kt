/*
 * Builds a cache summary for one asset key by reconciling the stored task's counters with the
 * asset rows, clamping counts to the total and percentages to 0..100.
 */
package com.fenlator.offline

import java.io.File
import kotlin.math.max

internal suspend fun OfflineRepository.readSummary(
    key: OfflineAssetKey,
): OfflineCacheSummary {
    val task = offlineDao.getTask(key.buildKey())
    var manifest = offlineDao.getAssetsForKey(
        key.ownerUserId,
        key.businessType,
        key.businessId,
        key.chapterId,
        key.assetKind.value,
    )
    val filteredAssets = manifest.filter { deleteAssetFile(it) }
    val readyAssets = filteredAssets.filter { it.sortIndex >= 0 }
    val source = manifest.count { it.sortIndex >= 0 }
    // Total is the larger of the task's totalCount and the manifest's count of non-negative
    // sortIndex rows; for example, task 10 and manifest 12 give 12, and with no task the manifest
    // count is used.
    val total = when {
        (task?.totalCount ?: source) < source -> source
        else -> task?.totalCount ?: source
    }
    val downloaded = readyAssets.size.coerceAtMost(total)
    val finished = (task?.finishedCount ?: 0).coerceIn(0, total)
    // A completed task reports downloaded files; otherwise it reports the larger of files and the
    // task counter, so 4 files and a counter of 6 give 6.
    val completed = max(downloaded, if (task?.status == "COMPLETED") downloaded else finished)
    // The percentage rounds down with integer division, so 3 of 8 gives 37.
    val progress = if (total > 0) (downloaded * 100 / total).coerceIn(0, 100) else 0
    val next = if (task?.status == "COMPLETED") {
        progress
    } else {
        if (total > 0) {
            max(progress, task?.progress ?: 0).coerceIn(0, 100)
        } else {
            task?.progress ?: 0
        }
    }
    // Size on disk counts every filtered asset, falling back to the file length when no size is stored.
    val allAssets = filteredAssets.sumOf { asset ->
        if (asset.fileSize > 0L) asset.fileSize else File(asset.localPath).length()
    }
    return OfflineCacheSummary(
        key = key,
        title = task?.title ?: "",
        status = task?.status ?: "",
        progress = next,
        totalCount = total,
        finishedCount = completed,
        assetCount = readyAssets.size,
        downloadedBytes = allAssets,
        errorMessage = task?.errorMessage ?: "",
    )
}
