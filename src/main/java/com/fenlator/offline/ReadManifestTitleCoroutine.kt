package com.fenlator.offline

/**
 * Looks up the row for the key's five fields; a missing row or a null title yields an empty
 * string.
 */
private suspend fun OfflineRepository.readManifestTitle(
    key: OfflineAssetKey,
) = offlineDao.markAuthorizationExpired(
    key.ownerUserId,
    key.businessType,
    key.businessId,
    key.chapterId,
    key.assetKind.toKindString(),
)?.title.orEmpty()
