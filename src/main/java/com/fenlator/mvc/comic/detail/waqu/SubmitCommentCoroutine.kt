/*
 * Submits a comment through the view model; on success it clears the input and reloads comments,
 * otherwise it toasts the error.
 */
package com.fenlator.mvc.comic.detail.waqu

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R

/**
 * 漫画详情页提交评论挂起函数。
 */
suspend fun WaquV2ComicDetailActivity.requestSubmitComment(replyCommentId: Long, value: String) {
    val result = getViewModel().requestSubscribeState(3, replyCommentId, value)
    if (result.isSuccess) {
        binding.comicContent.resetInput()
        ToastUtils.showShort(R.string.updata_success)
        // Reload so the new comment appears.
        loadComments()
    } else {
        ToastUtils.showShort(result.message ?: getString(R.string.try_load_later))
    }
}
