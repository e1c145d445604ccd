package com.fenlator.mvc.goods

import kotlin.coroutines.Continuation
import app.network2.ApiResponse
import app.network.auth.NetworkModule
import member.CoinBalance

/**
 * Takes no arguments, so nothing here picks which member is returned.
 * The signed-in member's balance (/v2/member/info), read by the buy popups' balance handlers.
 */
class MemberInfoContinuation(arity: Int, completion: Continuation<*>?) : suspend () -> ApiResponse<CoinBalance> {
    override suspend fun invoke() = NetworkModule.getApiService().queryMemberInfo()
}
