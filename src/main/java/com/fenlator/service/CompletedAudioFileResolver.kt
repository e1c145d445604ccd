/*
 * Finds the local file of a finished drama audio or trial download. The key must be valid, and its
 * stored task must be COMPLETED at 100% with every expected item finished. Enough assets with
 * non-blank local paths must also exist. The first file in sort order is returned; any failed
 * condition gives null.
 */
package com.fenlator.service

import com.fenlator.main.playing.SimpleSortComparator
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 已完成缓存音频解析器。
 *
 * 从离线仓库查询已下载完成的剧集音频任务，返回其首个本地缓存文件。
 */
class CompletedAudioFileResolver {
    private val repository = OfflineRepository()

    suspend fun findCompletedAudioFile(key: OfflineAssetKey): File? {
        // The DAO read runs on Dispatchers.IO; an invalid key or a missing task returns null
        // before any assets load.
        val task = key.takeIf(repository::isValidKey)?.let { validKey ->
            withContext(Dispatchers.IO) { repository.offlineDao.getTask(validKey.buildKey()) }
        } ?: return null
        val assets = repository.loadAssets(key)
        if (task.assetKind != AssetKind.DRAMA_AUDIO.value &&
            task.assetKind != AssetKind.DRAMA_TRIAL.value
        ) {
            return null
        }
        if (task.status != "COMPLETED" || task.progress < 100) {
            return null
        }
        val expectedCount = task.totalCount
        if (expectedCount <= 0) {
            return null
        }
        if (task.finishedCount < expectedCount || assets.size < expectedCount) {
            return null
        }
        // Negative sort indexes and blank paths are dropped, so missing files leave the
        // list short.
        val completeAssets = assets
            .asSequence()
            .filter { it.sortIndex >= 0 }
            .sortedWith(SimpleSortComparator(1))
            .mapNotNull { asset -> asset.localPath.takeIf { it.isNotBlank() }?.let(::File) }
            .toList()
        // Example: totalCount 3 with one blank-path asset leaves 2 files, so the result is null.
        if (completeAssets.size < expectedCount) {
            return null
        }
        return completeAssets.first()
    }
}
