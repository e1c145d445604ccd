package com.fenlator.mvc.goods.v3

import android.util.Log
import app.coupon.CouponInfo
import net.jalvovia.ApiException
import kotlinx.coroutines.S_2
import kotlinx.coroutines.withContext
import resource.ResourceState
import top.lanrolia.common.net.c_2
import java.util.concurrent.CancellationException

suspend fun IssuedCouponLoadCoroutine(viewModel: IssuedCouponV3Request, autoSendType: Int) {
    try {
        val resp = withContext(S_2.b) {
            // Shared request flow: pre-request hook, request, then auth-invalid check.
            top.lanrolia.common.a_2.b().d.h()
            val result: c_2<List<CouponInfo>> = try {
                IssuedCouponApi.service.fetchIssuedCoupons(
                    IssuedCouponV3Body(autoSendType = autoSendType)
                )
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of becoming an error
                // result.
                throw e
            } catch (t: Throwable) {
                Log.e("ApiCaller", "request error", t)
                kotlin.reflect.jvm.internal.impl.load.java.lazy.types.b_2.q(
                    top.lanrolia.common.net.b_2.a_2.a(t)
                )
            }
            val netConfig = top.lanrolia.common.a_2.b().d
            // Codes listed in netConfig.f trigger netConfig.g(), but the result is still returned.
            if (result.a() in netConfig.f) {
                Log.w("ApiCaller", "request auth invalid code=${result.a()}")
                netConfig.g()
            }
            result
        }
        val data = resp.b()
        // A success flag with null data is still reported as an error.
        val state = if (resp.e() && data != null) {
            ResourceState.Success(data)
        } else {
            ResourceState.Error(ApiException(resp.a(), resp.d()))
        }
        viewModel.coupons.j(state)
    } catch (t: Throwable) {
        viewModel.coupons.j(
            ResourceState.Error(
                ApiException(-1, t.message, cause = t)
            )
        )
    }
}
