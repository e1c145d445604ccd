/*
 * Toggles subscription through the view model, then shows a collect tip if now subscribed, a
 * cancel toast if not, or the failure message.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.fenlator.R
import com.fenlator.ui.popup.showCollectTips
import com.blankj.utilcode.util.ToastUtils

/**
 * 漫画详情页收藏/取消收藏挂起函数。
 */
suspend fun WaquV2ComicDetailActivity.requestToggleSubscribe() {
    val result = getViewModel().toggleSubscribe()
    if (result.isSuccess) {
        // A null detail after the toggle falls to the cancel-toast branch.
        if (getViewModel().detailFlow.value?.subscribed == true) {
            showCollectTips(
                context = this,
                anchor = binding.comicInfoMenu,
                offsetY = 0,
                onConfirm = ToggleSubscribeAction(this)
            )
        } else {
            ToastUtils.showShort(R.string.cancel_collect_sucess)
        }
    } else {
        ToastUtils.showShort(result.message ?: getString(R.string.try_load_later))
    }
}
