/*
 * Loads one order's detail for a logged-in user and returns the ApiResult in every case. Only a
 * successful result is written to the view model's orderDetail, and that write happens on the main
 * thread.
 */
package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import com.fenlator.mvc.account.service.UserService
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.order.OrderDetailBean
import result.ApiResult
import network.apiService

/**
 * 订单详情加载。
 */
@Suppress("UNCHECKED_CAST")
class OrderDetailLoader(
    private val model: BuyViewModel,
    private val activity: Activity,
    private val orderId: String
) {

    suspend fun load(): ApiResult<OrderDetailBean> {
        // Without a login, this opens the login screen on the main thread and returns a failure
        // without sending a request.
        if (!model.userService.isLogin()) {
            withContext(Dispatchers.Main) {
                model.userService.navigateToLogin(activity)
            }
            return ApiResult.fail()
        }

        val result = try {
            // The cast checks only ApiResult at runtime, because the type argument is erased; a
            // failure thrown here becomes a fail result carrying its message.
            NetResultHelper.loadAndResolve(activity, model.userService) {
                apiService.getOrderDetail(orderId)
            } as ApiResult<OrderDetailBean>
        } catch (e: Exception) {
            ApiResult.fail(e.message)
        }

        withContext(Dispatchers.Main) {
            // On failure orderDetail keeps its previous value.
            if (result.isSuccess) {
                model.orderDetail.value = result.data
            }
        }

        return result
    }
}
