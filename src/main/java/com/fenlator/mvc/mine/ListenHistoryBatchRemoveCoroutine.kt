/*
 * Sends the given business ids in one BatchRemoveBody to deleteAllHistory and returns that call's
 * result.
 */
package com.fenlator.mvc.mine

import app.model2.BatchRemoveBody
import app.network.auth.NetworkModule

class ListenHistoryBatchRemoveCoroutine(private val businessIds: List<Long>) {
    suspend operator fun invoke() = NetworkModule.getApiService().deleteAllHistory(
        batchRemoveBody = BatchRemoveBody(businessIds),
    )
}
