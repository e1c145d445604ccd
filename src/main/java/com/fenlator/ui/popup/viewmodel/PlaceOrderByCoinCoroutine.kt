package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import api.ApiService
import com.fenlator.R
import com.fenlator.ext.logDebug
import com.fenlator.net.NetResultHelper
import app.coupon.PlaceOrderBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult

/**
 * Coin-paid counterpart of PlaceOrderCoroutine, with the same login gate, error wrapping and
 * main-thread publishing.
 */
class PlaceOrderByCoinCoroutine(
    private val viewModel: BuyViewModel,
    private val activity: Activity,
    private val placeOrderBody: PlaceOrderBody
) {
    suspend fun run(): ApiResult<Boolean> {
        val userService = viewModel.userService
        if (!userService.isLogin()) {
            withContext(Dispatchers.Main) {
                userService.showLogin(activity)
            }
            // No request is sent without login.
            return ApiResult.apiError()//未登录，拦截拦截
        }

        val apiResult = try {
            NetResultHelper.loadAndResolve(activity, userService) {
                ApiService.get().placeOrderByCoin(placeOrderBody)
            }
        } catch (e: Exception) {
            e.toString().logDebug(viewModel.tag);
            // A null exception message is formatted as an empty string.
            ApiResult.apiError(
                viewModel.context.getString(R.string.client_net_err, e.message ?: "")
            )
        }
        // Publish the result on the main thread, then hand it back to the caller
        withContext(Dispatchers.Main) {
            // Only a success reaches placeOrderByCoinResult; failures are seen only through the
            // return value.
            if (apiResult.isSuccess) {
                viewModel.placeOrderByCoinResult.value = apiResult.data;
            }
        }
        return apiResult;
    }
}
