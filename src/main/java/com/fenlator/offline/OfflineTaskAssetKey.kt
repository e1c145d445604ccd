package com.fenlator.offline

import app.offline.entity.OfflineTaskEntity

/** The task's asset key; null when its asset kind is unknown. */
fun OfflineTaskEntity.toOfflineAssetKey(): OfflineAssetKey? {
    val kind = AssetKind.values().firstOrNull { it.value == assetKind } ?: return null
    return OfflineAssetKey(ownerUserId, businessType, businessId, chapterId, kind)
}
