/*
 * Posts a coupon claim, reports or clears its attribution by response code, and toasts a message
 * built from the response.
 */
package com.fenlator.mvc.home.v3

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.mvc.discover.DiscoverApi
import com.google.gson.JsonObject
import kotlin.coroutines.cancellation.CancellationException

private suspend fun HomeV3Fragment.handleQuickNavCouponReceive(params: JsonObject) {
    runCatching {
        DiscoverApi.get().postHomeV3CouponReceive(params)
    }.onSuccess { response ->
        if (response.code == 200) {
            HomeV3QuickNavAttribution.reportCouponReceiveSuccess(requireContext())
        } else {
            // Non-200 codes, like thrown errors below, clear the stored success mark rather than
            // report it.
            HomeV3QuickNavAttribution.clearSuccess(
                requireContext(),
                "coupon_receive_success"
            )
        }
        val name = response.data?.couponName?.takeIf { it.isNotBlank() }
        // Code 200 with a non-blank coupon name shows that name; otherwise a non-blank msg is
        // used, else a fixed default.
        val message = when {
            response.code == 200 && name != null -> "领取成功：$name"
            response.code == 200 -> response.msg?.takeIf { it.isNotBlank() } ?: "领取成功"
            else -> response.msg?.takeIf { it.isNotBlank() } ?: "领取失败"
        }
        ToastUtils.showShort(message)
    }.onFailure {
        // Rethrown so coroutine cancellation isn't swallowed as a failure.
        if (it is CancellationException) throw it
        HomeV3QuickNavAttribution.clearSuccess(
            requireContext(),
            "coupon_receive_success"
        )
        ToastUtils.showShort("领取失败")
    }
}
