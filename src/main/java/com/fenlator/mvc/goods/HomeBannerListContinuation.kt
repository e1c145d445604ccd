/*
 * Wraps the banner list call as a suspend block that requests banners of the given type each time
 * it is invoked.
 */
package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import com.fenlator.mvc.home.bean.BannerDataBean

import network.apiService

class HomeBannerListContinuation(private val type: Int, completion: Continuation<*>?) :
    suspend () -> ApiResponse<ArrayList<BannerDataBean>> {
    override suspend fun invoke() = apiService.getHomeBannerList(type)
}
