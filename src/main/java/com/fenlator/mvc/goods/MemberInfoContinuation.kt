package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import com.fenlator.mvc.home.bean.HomeMemberInfoBean

import network.apiService

/**
 * Takes no arguments, so nothing here picks which member is returned.
 */
class MemberInfoContinuation(arity: Int, completion: Continuation<*>?) : suspend () -> ApiResponse<HomeMemberInfoBean> {
    override suspend fun invoke() = apiService.getMemberInfo()
}
