package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The repair confirmation's job: re-caches [target] of [item] ([repairCacheCoroutine]). */
class RepairCacheJob(
    private val item: OfflineTaskEntity,
    private val target: OfflineAssetKey,
    private val fragment: OfflineCacheFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = repairCacheCoroutine(fragment, target, item)
}

/** The download confirmation's job: queues the missing assets of [target] of [item] again ([resumeCacheCoroutine]). */
class ResumeCacheJob(
    private val item: OfflineTaskEntity,
    private val target: OfflineAssetKey,
    private val fragment: OfflineCacheFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.resumeCacheCoroutine(target, item)
}
