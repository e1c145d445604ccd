/*
 * Places a coin-paid order for a logged-in user and reports the outcome twice: as the returned
 * ApiResult and, on success, in the view model's placeOrderByCoinResult. run checks login first
 * and sends the request through NetResultHelper. Any thrown exception becomes a failed result that
 * carries a localized network-error text. Finally run switches to the main thread to publish the
 * data, then returns.
 */
package com.fenlator.ui.popup.viewmodel

import android.app.Activity
import android.content.Context
import com.fenlator.R
import com.fenlator.net.NetResultHelper
import app.coupon.PlaceOrderBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.ApiResult
import network.apiService

@Suppress("UNCHECKED_CAST")
class PlaceOrderByCoinCoroutine(
    private val viewModel: BuyViewModel,
    private val activity: Activity,
    private val placeOrderBody: PlaceOrderBody
) {
    suspend fun run(): ApiResult<Boolean> {
        val userService = viewModel.userService
        // A logged-out user is sent to the login screen on the main thread, and no request is
        // made; the failed result carries no message.
        if (!userService.isLogin()) {
            withContext(Dispatchers.Main) {
                userService.navigateToLogin(activity)
            }
            return ApiResult.fail()//未登录，拦截拦截
        }

        val apiResult = try {
            // The cast relies on loadAndResolve returning the ApiResult of the lambda's type; it
            // is unchecked, which is why the class suppresses that warning.
            NetResultHelper.loadAndResolve(activity, userService) {
                apiService.placeOrderByCoin(placeOrderBody)
            } as ApiResult<Boolean>
        } catch (e: Exception) {
            com.fenlator.ext.ToastUtils2.logDebug(viewModel.tag)
            ApiResult.fail(
                viewModel.context.getString(R.string.client_net_err, e.message ?: "")
            )
        }
        // Publish the result on the main thread, then hand it back to the caller
        withContext(Dispatchers.Main) {
            // Only a success updates the view model, so on failure its earlier value stays in
            // place and observers see only placed orders.
            if (apiResult.isSuccess) {
                viewModel.placeOrderByCoinResult.value = apiResult.data;
            }
        }
        return apiResult;
    }
}

/** A coin order placed from a popup's [context] (the activity it shows over), as placeOrderByCoinAsync. */
suspend fun BuyViewModel.placeOrderByCoinCoroutine(context: Context, body: PlaceOrderBody): ApiResult<Boolean> =
    placeOrderByCoinAsync(context as Activity, body)
