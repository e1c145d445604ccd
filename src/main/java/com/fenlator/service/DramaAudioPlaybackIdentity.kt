/*
 * Names one drama chapter's audio per user and access scope, either as a cache key built from all
 * five fields or as an offline asset key.
 */
package com.fenlator.service

import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey

data class DramaAudioPlaybackIdentity(
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val accessScope: String,
) {
    val cacheKey: String
        get() = "drama_audio_v2_${ownerUserId}_${businessType}_${businessId}_${chapterId}_$accessScope"

    fun cacheKey(): String = cacheKey

    /**
     * Only business type 1 with positive ids counts; owner and scope are not checked.
     */
    val isValid: Boolean
        get() = businessType == 1 && businessId > 0 && chapterId > 0

    fun toOfflineIdentity(): OfflineAssetKey = OfflineAssetKey(
        ownerUserId = ownerUserId,
        businessType = businessType,
        businessId = businessId,
        chapterId = chapterId,
        assetKind = if (accessScope == "trial") AssetKind.DRAMA_TRIAL else AssetKind.DRAMA_AUDIO,
    )
}
