package com.fenlator.mvc.mine

import app.network.auth.NetworkModule

/**
 * Removes one history entry. The ID is sent as its decimal string.
 */
class ListenHistoryRemoveCoroutine(private val historyId: Long) {
    suspend operator fun invoke() = NetworkModule.getApiService().deleteMyListen(
        historyId = historyId.toString(),
    )
}
