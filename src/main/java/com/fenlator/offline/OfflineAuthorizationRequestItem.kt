/*
 * Describes one chapter asset to authorize for offline use; Gson writes each field under its
 * annotated key.
 */
package com.fenlator.offline

import com.google.gson.annotations.SerializedName as b_2

data class OfflineAuthorizationRequestItem(
    @b_2("businessType")
    val businessType: Int,
    @b_2("businessId")
    val businessId: Long,
    @b_2("chapterId")
    val chapterId: Long,
    @b_2("assetKind")
    val assetKind: String,
)
