package com.fenlator.mvc.mine

import app.network.auth.NetworkModule
import app.network2.ApiResponse
import kotlin.coroutines.Continuation

/**
 * Removes one history entry. The ID is sent as its decimal string.
 */
class ListenHistoryRemoveCoroutine(private val historyId: Long) : suspend () -> ApiResponse<Boolean> {
    /** As Java callers create it: the id and a completion that is not used. */
    constructor(historyId: Long, completion: Continuation<*>?) : this(historyId)

    override suspend operator fun invoke() = NetworkModule.getApiService().deleteMyListen(
        historyId = historyId.toString(),
    )
}
