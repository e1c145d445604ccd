package com.fenlator.mvc.search

import app.media2.GuessYouKeBean
import app.network.auth.NetworkModule
import app.network2.ApiResponse
import kotlin.coroutines.Continuation

suspend fun searchGuessV2Coroutine(businessType: Int?, pageNum: Int, pageSize: Int): ApiResponse<GuessYouKeBean> {
    val params = HashMap<String, String>()
    // A null businessType is left out of the query entirely.
    businessType?.let { params["businessType"] = it.toString() }
    params["pageNum"] = pageNum.toString()
    params["pageSize"] = pageSize.toString()
    return NetworkModule.getApiService().searchGuessYouLike(params)
}

/**
 * The guess-you-like request as a block for the view model's request(): one page of [pageSize]
 * titles of [businessType] (null = every type). The continuation argument is not used.
 */
class SearchGuessV2Coroutine(
    private val businessType: Int?,
    private val pageNum: Int,
    private val pageSize: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> ApiResponse<GuessYouKeBean> {
    override suspend fun invoke(): ApiResponse<GuessYouKeBean> = searchGuessV2Coroutine(businessType, pageNum, pageSize)
}
