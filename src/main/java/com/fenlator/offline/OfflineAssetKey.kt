/*
 * Identifies one offline asset by owner, business, chapter and kind, and renders it as an
 * underscore-joined string.
 */
package com.fenlator.offline

import app.settings.AppSettings

data class OfflineAssetKey(
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: AssetKind,
) {
    /**
     * The owner is taken from whoever is signed in when the key is built, not when it is later
     * used.
     */
    constructor(
        businessType: Int,
        businessId: Long,
        chapterId: Long,
        assetKind: AssetKind,
    ) : this(
        ownerUserId = AppSettings.getCurrentUserId(),
        businessType = businessType,
        businessId = businessId,
        chapterId = chapterId,
        assetKind = assetKind,
    )

    fun buildKey(): String {
        // Keys without an owner leave out the user id
        if (ownerUserId <= 0L) return "${businessType}_${businessId}_${chapterId}_${assetKind.value}"
        // For example, owner 7, type 1, business 42 and chapter 3 give 7_1_42_3_ followed by the
        // kind's value.
        return "${ownerUserId}_${businessType}_${businessId}_${chapterId}_${assetKind.value}"
    }

    /** The key's string form, as [buildKey]. */
    val key: String
        get() = buildKey()
}
