/*
 * Posts the home sign-in request and rewrites the open guide popup in place. On any response, it
 * shows a result title and message and turns the primary button into a plain close button. If the
 * call throws, it clears the button's loading state and shows a failure toast.
 */
package com.fenlator.mvc.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.mvc.discover.DiscoverApi

internal suspend fun handlePopupSignIn(popup: ActivityGuidePopup) {
    runCatching { DiscoverApi.get().postHomeV3SignIn() }
        .onSuccess { response ->
            val success = response.code == 200 && response.data?.isSuccess == true
            val title = if (success) "签到成功" else "今日已签到"
            // The server message is used unless it is blank or equals 操作成功; otherwise the fallback
            // text depends on whether sign-in succeeded.
            val message = response.msg?.takeIf { it.isNotBlank() && it != "操作成功" }
                ?: if (success) "签到奖励已到账" else "明天再来继续签到吧"

            popup.binding.layout5.text = title
            popup.binding.layout4.text = message
            popup.binding.layout2.isEnabled = true
            popup.binding.layout2.text = "我知道了"
            popup.binding.layout3.visibility = View.GONE
            popup.onPrimaryClick = {
                it.dismiss()
            }
        }
        .onFailure {
            popup.setPrimaryLoading(false)
            ToastUtils.showShort("签到失败，请稍后重试")
        }
}
