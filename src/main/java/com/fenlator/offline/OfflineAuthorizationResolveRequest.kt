package com.fenlator.offline

import f6.b_2

/**
 * One request carries a device id and any number of asset items.
 */
data class OfflineAuthorizationResolveRequest(
    @b_2("deviceId")
    val deviceId: String,
    @b_2("items")
    val items: List<OfflineAuthorizationRequestItem>,
)
