/*
 * Toggles the novel's subscription through the view model and reports the result; failure toasts
 * the response message or a fallback text.
 */
package com.fenlator.mvc.novel.detail.waqu

import com.fenlator.R
import com.fenlator.ui.popup.showCollectTips
import com.fenlator.ui.popup.showFavoritesPopup
import com.blankj.utilcode.util.ToastUtils

internal suspend fun WaquV2NovelDetailActivity.toggleSubscribeCoroutine() {
    val viewModel = getViewModel()
    val response = viewModel.toggleSubscribe()
    if (response.isSuccess()) {
        // Read after toggleSubscribe returns; only a detail that reports subscribed shows the
        // collect tip, whose callback opens the favorites popup, while a null detail falls through
        // to the cancel toast.
        if (viewModel.detailFlow.value?.subscribed == true) {
            showCollectTips(this, binding.novelMenu, 0) {
                showFavoritesPopup(this, 2, novelId)
            }
        } else {
            ToastUtils.showShort(R.string.collect_cancel)
        }
    } else {
        val msg = response.message ?: getString(R.string.common_failed_tip)
        ToastUtils.showShort(msg)
    }
}
