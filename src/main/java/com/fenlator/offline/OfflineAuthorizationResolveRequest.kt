/*
 * Request body that pairs a device id with the items to authorize, keyed for Gson.
 */
package com.fenlator.offline

import com.google.gson.annotations.SerializedName as b_2

data class OfflineAuthorizationResolveRequest(
    @b_2("deviceId")
    val deviceId: String,
    @b_2("items")
    val items: List<OfflineAuthorizationRequestItem>,
)
