/*
 * Fetches ranking data for one column type, sent as a string map.
 */
package com.fenlator.common

import app.network.auth.NetworkModule

suspend fun v2HomeRankData(
    columnType: Int,
) = NetworkModule.getApiService().queryHomeRankingData(HashMap<String, String>().apply {
    put("columnType", columnType.toString())
})
