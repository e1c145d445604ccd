package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.CoroutineScope

/** Moves a cached task to the front of the download queue (the block of a launch). */
class PrioritizeCacheCoroutine(
    private val task: OfflineTaskEntity,
    private val key: OfflineAssetKey,
    private val fragment: OfflineCacheFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        prioritizeCache(task, key, fragment)
    }
}
