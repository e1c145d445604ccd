/*
 * Re-enqueues a broken offline task. Media assets are rebuilt from the fragment's repair sources
 * and novel chapters from their stored paragraphs, and the enqueue result picks the toast.
 */
package com.fenlator.offline

import com.fenlator.R
import app.media2.ChapterContent
import app.offline.entity.OfflineTaskEntity
import com.blankj.utilcode.util.ToastUtils

internal suspend fun repairCacheCoroutine(fragment: OfflineCacheFragment, key: OfflineAssetKey, task: OfflineTaskEntity) {
        val enqueueResult = if (key.assetKind != AssetKind.NOVEL_CHAPTER) {
            val sources = fragment.loadRepairSource(key)
            // No sources means no enqueue and a null result, which is reported as a repair
            // failure.
            if (sources.isEmpty()) null else OfflineDownloadQueue.enqueueAssets(key, fragment.taskLabel(task), task.coverUrl, sources, fragment.downloader) {
                fragment.setBusy(false)
            }
        } else {
            // Novel chapters are re-cached from their stored text as a single .txt asset.
            val content = fragment.repository.loadAssetsByType(key, ChapterContent::class.java)
            // Paragraphs are joined with blank lines, and missing content gives empty text and a
            // null result.
            val text = content?.paragraphs.orEmpty().joinToString("\n\n")
            if (text.isBlank()) null else OfflineDownloadQueue.enqueueTextAsset(
                key,
                fragment.taskLabel(task),
                task.coverUrl,
                OfflineTextAsset("${key.chapterId}.txt", text),
                fragment.repository
            ) { fragment.setBusy(false) }
        }
        when {
            enqueueResult == null -> ToastUtils.showShort(fragment.getString(R.string.toast_offline_repair_failed))
            // accepted is tested before alreadyRunning, so a result with both set counts as added.
            enqueueResult.accepted -> {
                ToastUtils.showShort(fragment.getString(R.string.toast_offline_repair_added))
                fragment.setBusy(false)
            }
            // A result that is neither accepted nor running shows its non-blank errorMessage, or
            // else the generic queue-failure text.
            enqueueResult.alreadyRunning -> ToastUtils.showShort(fragment.getString(R.string.toast_offline_repair_running))
            else -> ToastUtils.showShort(enqueueResult.errorMessage?.takeIf { it.isNotBlank() } ?: fragment.getString(R.string.toast_offline_repair_queue_failed))
        }
    }
