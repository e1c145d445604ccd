/*
 * Reads a chapter asset's manifest title, or an empty string when no manifest row or title exists.
 */
package com.fenlator.offline

internal suspend fun OfflineRepository.readManifestTitle(
    key: OfflineAssetKey,
) = offlineDao.getManifestForKey(
    key.ownerUserId,
    key.businessType,
    key.businessId,
    key.chapterId,
    key.assetKind.value,
)?.title.orEmpty()
