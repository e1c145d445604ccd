/*
 * Starts a quick-nav lottery with the action's params, or an empty JsonObject when the action or
 * its params are null, then reports or clears attribution and toasts the result.
 */
package com.fenlator.mvc.home.v3

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.mvc.discover.DiscoverApi
import com.google.gson.JsonObject
import kotlin.coroutines.cancellation.CancellationException

private suspend fun HomeV3Fragment.handleQuickNavLottery(action: HomeV3NavAction?) {
    runCatching {
        val params = action?.params ?: JsonObject()
        DiscoverApi.get().postHomeV3LotteryStart(params)
    }.onSuccess { response ->
        if (response.code == 200) {
            HomeV3QuickNavAttribution.reportLotteryJoinSuccess(requireContext())
        } else {
            // Any non-200 code clears the stored lottery success mark, matching the thrown-error
            // path below.
            HomeV3QuickNavAttribution.clearSuccess(
                requireContext(),
                "lottery_join_success"
            )
        }
        val title = response.data?.title?.takeIf { it.isNotBlank() }
        // Code 200 with a non-blank title appends it; otherwise a non-blank msg is used, else the
        // default text.
        val message = when {
            response.code == 200 && title != null -> "抽奖成功：$title"
            response.code == 200 -> response.msg?.takeIf { it.isNotBlank() } ?: "抽奖成功"
            else -> response.msg?.takeIf { it.isNotBlank() } ?: "抽奖失败"
        }
        ToastUtils.showShort(message)
    }.onFailure {
        // Cancellation is rethrown so it propagates instead of showing a failure toast.
        if (it is CancellationException) throw it
        HomeV3QuickNavAttribution.clearSuccess(
            requireContext(),
            "lottery_join_success"
        )
        ToastUtils.showShort("抽奖失败")
    }
}
