package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import api.ApiService
import com.fenlator.R
import com.fenlator.ext.logDebug
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.order.CreateOrderBo
import app.order.PlaceOrderBean
import result.ApiResult

/**
 * Places one order from createOrderBo; UI work switches to Main, so run may be called from any
 * dispatcher.
 */
class PlaceOrderCoroutine(
    private val viewModel: BuyViewModel,
    private val activity: Activity,
    private val createOrderBo: CreateOrderBo
) {
    suspend fun run(): ApiResult<PlaceOrderBean> {
        val userService = viewModel.userService
        if (!userService.isLogin()) {
            withContext(Dispatchers.Main) {
                userService.showLogin(activity)
            }
            // Not logged in: no request is sent; the caller gets an error without a message.
            return ApiResult.apiError()//未登录，拦截拦截
        }

        val apiResult = try {
            NetResultHelper.loadAndResolve(activity, userService) {
                ApiService.get().placeOrder(
                    createOrderBo.productId,
                    createOrderBo.couponKey,
                    createOrderBo.payMethod,
                    createOrderBo.expectedPrice
                )
            }
        } catch (e: Exception) {
            e.toString().logDebug(viewModel.tag);
            // Request exceptions become an error result instead of a throw.
            ApiResult.apiError(
                viewModel.context.getString(R.string.client_net_err, e.message ?: "")
            )
        }
        // Publish the result on the main thread, then hand it back to the caller
        withContext(Dispatchers.Main) {
            // Failures leave placeOrderResult unchanged.
            if (apiResult.isSuccess) {
                viewModel.placeOrderResult.value = apiResult.data;
            }
        }
        return apiResult;
    }
}
