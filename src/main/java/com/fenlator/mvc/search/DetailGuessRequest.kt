package com.fenlator.mvc.search

import app.media2.GuessYouKeBean
import app.network.auth.NetworkModule
import app.network2.ApiResponse
import kotlin.coroutines.Continuation

/**
 * The "guess you like" titles of a detail page (/v2/detail/guess) as a block for the view model's
 * request(): page [pageNum] of [pageSize] titles related to [businessId] of [businessType], within
 * [parentId] when given. The continuation argument is not used.
 */
class DetailGuessRequest(
    private val businessId: Long?,
    private val businessType: Int?,
    private val parentId: Long?,
    private val pageNum: Int,
    private val pageSize: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> ApiResponse<GuessYouKeBean> {
    override suspend fun invoke(): ApiResponse<GuessYouKeBean> {
        val params = HashMap<String, String>()
        businessId?.let { params["businessId"] = it.toString() }
        businessType?.let { params["businessType"] = it.toString() }
        parentId?.let { params["parentId"] = it.toString() }
        params["pageNum"] = pageNum.toString()
        params["pageSize"] = pageSize.toString()
        return NetworkModule.getApiService().queryGuessYouLike(params)
    }
}
