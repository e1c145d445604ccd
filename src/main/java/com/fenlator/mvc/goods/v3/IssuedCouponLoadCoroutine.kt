/*
 * Loads issued coupons for one auto-send type and publishes the outcome into the view model's
 * coupons LiveData as a ResourceState. The request runs on the IO dispatcher, where network
 * failures become an error response instead of being thrown. A response that is not a success or
 * has no data becomes an Error state; any other failure becomes an Error with code -1.
 * Cancellation is rethrown at both levels so the calling scope can stop.
 */
package com.fenlator.mvc.goods.v3

import android.util.Log
import app.coupon.CouponInfo
import net.jalvovia.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.ResourceState
import top.lanrolia.common.net.ApiResponse
import java.util.concurrent.CancellationException

suspend fun IssuedCouponLoadCoroutine(viewModel: IssuedCouponV3Request, autoSendType: Int) {
    try {
        val resp = withContext(Dispatchers.IO) {
            // Shared request flow: pre-request hook, request, then auth-invalid check.
            top.lanrolia.common.AppContainer.getInstance().apiCaller.beforeRequest()
            val result: ApiResponse<List<CouponInfo>> = try {
                IssuedCouponApi.service.fetchIssuedCoupons(
                    IssuedCouponV3Body(autoSendType)
                )
            } catch (e: CancellationException) {
                // Cancellation has to pass through here; without this the Throwable catch below
                // would turn it into an error response.
                throw e
            } catch (t: Throwable) {
                Log.e("ApiCaller", "request error", t)
                top.lanrolia.common.net.ApiResponse.fromError(
                    top.lanrolia.common.net.ApiException.fromThrowable(t)
                )
            }
            val netConfig = top.lanrolia.common.AppContainer.getInstance().apiCaller
            // Codes listed in netConfig.authInvalidCodes trigger netConfig.onAuthInvalid(), but the result is still returned.
            if (result.code in netConfig.authInvalidCodes) {
                Log.w("ApiCaller", "request auth invalid code=${result.code}")
                netConfig.onAuthInvalid()
            }
            result
        }
        val data = resp.data
        // A success with null data still counts as an error and keeps the response's code and
        // message.
        val state = if (resp.isSuccess() && data != null) {
            ResourceState.Success(data)
        } else {
            ResourceState.Error(ApiException(resp.code, resp.msg))
        }
        viewModel.coupons.value = state
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        // Any failure outside the request itself, e.g. in the auth hooks, is reported with code -1
        // and the throwable kept.
        viewModel.coupons.value =
            ResourceState.Error(
                ApiException(-1, t.message, throwable = t)
            )
    }
}
