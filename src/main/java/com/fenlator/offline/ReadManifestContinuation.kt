package com.fenlator.offline

import net.jalvovia.GsonHolder

/**
 * Reified so the payload type reaches Gson at runtime; null when no row matches.
 */
internal suspend inline fun <reified T : Any> OfflineRepository.readManifestContinuation(key: OfflineAssetKey): T? {
    val manifest = offlineDao.getManifestForKey(
        key.ownerUserId,
        key.businessType,
        key.businessId,
        key.chapterId,
        key.assetKind.value
    ) ?: return null
    // A manifest that cannot be parsed is treated as missing.
    return runCatching { GsonHolder.get().fromJson(manifest.payloadJson, T::class.java) }.getOrNull()
}
