/*
 * Passes value and replyCommentId to requestSubscribeState; success clears the comment input,
 * shows a success toast and reloads comments, while failure toasts the response message or a
 * fallback text.
 */
package com.fenlator.mvc.novel.detail.waqu

import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R

internal suspend fun WaquV2NovelDetailActivity.submitCommentCoroutine(replyCommentId: Long, value: String) {
    val viewModel = getViewModel()
    val response = viewModel.requestSubscribeState(2, replyCommentId, value)
    if (response.isSuccess()) {
        binding.novelInfoComm.resetInput()
        ToastUtils.showShort(R.string.tips_comment_success)
        loadComments(true)
    } else {
        val msg = response.message ?: getString(R.string.common_failed_tip)
        ToastUtils.showShort(msg)
    }
}
