/*
 * Keeps a task and key pair only when its key is not already queued in the download queue; the
 * task half is ignored.
 */
package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

object KeyValidFilter : (Pair<OfflineTaskEntity, OfflineAssetKey>) -> Boolean {
    override fun invoke(pair: Pair<OfflineTaskEntity, OfflineAssetKey>): Boolean {
        val (_, key) = pair
        return !OfflineDownloadQueue.isQueued(key)
    }
}
