package com.fenlator.mvc.mine

import app.network2.ApiResponse
import app.order2.ListenOrderHistory
import com.fenlator.mvc.home.bean.HomeListBean
import kotlin.coroutines.Continuation

/** One page of listen history, as the request block of the history list (ListenFragment). */
class ListenHistoryRequest(
    private val businessType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
    completion: Continuation<*>?
) : suspend () -> ApiResponse<HomeListBean> {
    override suspend fun invoke(): ApiResponse<HomeListBean> = ListenHistoryCoroutine(businessType, pageNum, pageSize)()
}

/** One page of purchases, as the request block of the purchased list. */
class ListenOrderHistoryRequest(
    private val businessType: Int,
    private val tradeState: Int,
    private val orderType: Int,
    private val pageNum: Int,
    private val pageSize: Int,
    completion: Continuation<*>?
) : suspend () -> ApiResponse<ListenOrderHistory> {
    override suspend fun invoke(): ApiResponse<ListenOrderHistory> =
        ListenOrderHistoryCoroutine(businessType, tradeState, orderType, pageNum, pageSize)()
}

/** Removes the history entries of the given items, as the request block of the delete action. */
class RemoveListenHistoryRequest(
    private val businessIds: List<Long>,
    completion: Continuation<*>?
) : suspend () -> ApiResponse<Boolean> {
    override suspend fun invoke(): ApiResponse<Boolean> = ListenHistoryBatchRemoveCoroutine(businessIds)()
}
