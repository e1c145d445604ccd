/*
 * Finds the authorization for a key, preferring the one recorded for the given site and otherwise
 * falling back to a lookup by the key alone; the result is null when neither query matches.
 */
package com.fenlator.offline

import app.offline.entity.OfflineAuthorizationEntity

suspend fun OfflineRepository.readAuthorizationContinuation(
    key: OfflineAssetKey,
    siteId: Long
): OfflineAuthorizationEntity? {
    val first = offlineDao.findAuthorization(
        key.ownerUserId,
        siteId,
        key.businessType,
        key.businessId,
        key.chapterId,
        key.assetKind.value
    )
    // A site-specific match wins, and the second query runs only when it is absent.
    if (first != null) {
        return first
    }
    // Fall back to the authorization that is not bound to a site.
    return offlineDao.getAuthorizationForKey(
            key.ownerUserId,
            key.businessType,
            key.businessId,
            key.chapterId,
            key.assetKind.value
    )
}
