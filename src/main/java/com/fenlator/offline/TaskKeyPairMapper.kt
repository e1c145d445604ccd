/*
 * Pairs a task with the asset key that the fragment derives from it, or returns null when the
 * fragment yields no key.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

class TaskKeyPairMapper(
    private val fragment: OfflineCacheFragment
) : (OfflineTaskEntity) -> Pair<OfflineTaskEntity, OfflineAssetKey>? {
    override fun invoke(task: OfflineTaskEntity): Pair<OfflineTaskEntity, OfflineAssetKey>? {
        return fragment.toAssetKey(task)?.let { task to it }
    }
}
