/*
 * Gson request body carrying a device id and the authorization ids to refresh.
 */
package com.fenlator.offline

import com.google.gson.annotations.SerializedName

data class OfflineAuthorizationRefreshRequest(
    @SerializedName("deviceId")
    private val deviceId: String,
    @SerializedName("authorizationIds")
    private val authorizationIds: List<String>
)
