package com.fenlator.offline

import json.GsonHolder

/**
 * Reified so the payload type reaches Gson at runtime; null when no row matches.
 */
suspend inline fun <reified T : Any> OfflineRepository.readManifestContinuation(key: OfflineAssetKey): T? {
    val manifest = offlineDao.getManifestForKey(
        key.ownerUserId,
        key.businessType,
        key.businessId,
        key.chapterId,
        key.assetKind.value
    ) ?: return null
    // A manifest that cannot be parsed is treated as missing.
    return runCatching { GsonHolder.instance().fromJson(T::class.java, manifest.payloadJson) }.getOrNull()
}
