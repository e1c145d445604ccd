package com.fenlator.offline

data class OfflineAssetKey(
    val ownerUserId: Long,
    val businessType: Int,
    val businessId: Long,
    val chapterId: Long,
    val assetKind: AssetKind,
) {
    constructor(
        businessType: Int,
        businessId: Long,
        chapterId: Long,
        assetKind: AssetKind,
    ) : this(
        ownerUserId = IdentityManager.currentUserIdOrZero(),
        businessType = businessType,
        businessId = businessId,
        chapterId = chapterId,
        assetKind = assetKind,
    )

    fun buildKey(): String {
        // Keys without an owner leave out the user id
        if (ownerUserId <= 0L) return "${businessType}_${businessId}_${chapterId}_${assetKind.keySegment()}"
        return "${ownerUserId}_${businessType}_${businessId}_${chapterId}_${assetKind.keySegment()}"
    }
}
