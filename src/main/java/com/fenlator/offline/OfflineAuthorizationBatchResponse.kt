/*
 * Gson body of both authorization calls; all defaults give Kotlin a no-arg constructor, so absent
 * JSON fields keep them.
 */
package com.fenlator.offline

import com.google.gson.annotations.SerializedName

data class OfflineAuthorizationBatchResponse(
    @SerializedName("serverTime")
    val serverTime: Long = 0,
    @SerializedName("policyVersion")
    val policyVersion: Int = 0,
    @SerializedName("items")
    val items: List<OfflineAuthorizationResponseItem> = emptyList(),
)
