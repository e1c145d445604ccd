package com.fenlator.offline

import app.media2.ChapterContent
import app.offline.entity.OfflineTaskEntity

/** The names the repair step uses for the cache screen's members: the sources to cache again are the task's stored assets. */
internal suspend fun OfflineCacheFragment.loadRepairSource(key: OfflineAssetKey): List<OfflineSourceAsset> = loadEnqueueItems(key)

internal fun OfflineCacheFragment.taskLabel(task: OfflineTaskEntity): String = resolveTaskTitle(task)

internal val OfflineCacheFragment.downloader: OfflineAssetCache
    get() = assetCache

/** A novel chapter's paragraphs: its [ChapterContent.content]. */
internal val ChapterContent.paragraphs: List<String>?
    get() = content
