/*
 * Wraps the guess-you-like API call: v2DetailGuess puts its five numeric arguments as strings into
 * a map keyed by parameter name and returns what queryGuessYouLike returns.
 */
package com.fenlator.mvc.search

import app.network.auth.NetworkModule

object SearchRequest {
    suspend fun v2DetailGuess(
        businessId: Long,
        businessType: Int,
        categoryId: Long,
        pageNum: Int,
        pageSize: Int
    ) = NetworkModule.getApiService().queryGuessYouLike(
        HashMap<String, String>().apply {
            this["businessType"] = businessType.toString()
            this["businessId"] = businessId.toString()
            this["categoryId"] = categoryId.toString()
            this["pageNum"] = pageNum.toString()
            this["pageSize"] = pageSize.toString()
        }
    )
}
