/*
 * Does for a regular order what the coin flow does. run blocks logged-out users and sends the
 * CreateOrderBo through NetResultHelper. An exception becomes a failed result with a localized
 * network-error message. On success, run posts the PlaceOrderBean to placeOrderResult on the main
 * thread, and it always returns the result.
 */
package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import com.fenlator.R
import com.fenlator.net.NetResultHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.order.CreateOrderBo
import app.order.PlaceOrderBean
import result.ApiResult
import network.apiService

@Suppress("UNCHECKED_CAST")
class PlaceOrderCoroutine(
    private val viewModel: BuyViewModel,
    private val activity: Activity,
    private val createOrderBo: CreateOrderBo
) {
    suspend fun run(): ApiResult<PlaceOrderBean> {
        val userService = viewModel.userService
        if (!userService.isLogin()) {
            withContext(Dispatchers.Main) {
                userService.navigateToLogin(activity)
            }
            return ApiResult.fail()//未登录，拦截拦截
        }

        val apiResult = try {
            NetResultHelper.loadAndResolve(activity, userService) {
                apiService.placeOrder(createOrderBo)
            } as ApiResult<PlaceOrderBean>
        } catch (e: Exception) {
            com.fenlator.ext.ToastUtils2.logDebug(viewModel.tag)
            // The exception message fills the string's placeholder, and a null message becomes an
            // empty string.
            ApiResult.fail(
                viewModel.context.getString(R.string.client_net_err, e.message ?: "")
            )
        }
        // Publish the result on the main thread, then hand it back to the caller
        withContext(Dispatchers.Main) {
            if (apiResult.isSuccess) {
                viewModel.placeOrderResult.value = apiResult.data;
            }
        }
        return apiResult;
    }
}
