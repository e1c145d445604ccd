/*
 * Builds a manifest record for one asset key and stores it through the DAO. The key's fields are
 * copied over, and key.buildKey() becomes the manifest id.
 */
package com.fenlator.offline

import app.offline.dao.OfflineDao
import app.offline.entity.OfflineManifestEntity

suspend fun saveManifest(
    offlineDao: OfflineDao,
    key: OfflineAssetKey,
    title: String,
    payloadJson: String,
    now: Long,
) {
    // The version is fixed at 1. createdAt takes the caller's now, while updatedAt reads the clock
    // when the entity is built.
    offlineDao.insertManifest(
        OfflineManifestEntity(
            manifestId = key.buildKey(),
            ownerUserId = key.ownerUserId,
            businessType = key.businessType,
            businessId = key.businessId,
            chapterId = key.chapterId,
            assetKind = key.assetKind.value,
            title = title,
            payloadJson = payloadJson,
            version = 1,
            createdAt = now,
            updatedAt = System.currentTimeMillis(),
        )
    )
}
