package com.fenlator.mvc.member

import app.network.auth.NetworkModule
import app.network2.ApiResponse
import kotlin.coroutines.Continuation

/**
 * The account deletion request with the reason the user gave, as a block for the view model's
 * request(). The continuation argument is not used.
 */
class MemberLogoff(
    private val reason: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> ApiResponse<Boolean> {
    override suspend fun invoke(): ApiResponse<Boolean> = NetworkModule.getApiService().logOff(reason)
}
