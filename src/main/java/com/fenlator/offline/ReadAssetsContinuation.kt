/*
 * Fetches the stored assets that match all five key fields, passing the asset kind by its value.
 */
package com.fenlator.offline

suspend fun OfflineRepository.readAssetsContinuation(key: OfflineAssetKey) =
    offlineDao.getAssetsForKey(
        key.ownerUserId,
        key.businessType,
        key.businessId,
        key.chapterId,
        key.assetKind.value
    )
