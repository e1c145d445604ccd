package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.R
import com.blankj.utilcode.util.ToastUtils

suspend fun CustomerServiceAiFeedback.submitComment(id: Long, content: String) {
    setChaptersLoading(true)
    val result = viewModel.requestSubscribeState(1, id, content)
    // Loading is dismissed before either branch, so it never stays up after the request.
    dismissLoading()
    if (result.isSuccess) {
        ToastUtils.showShort(getString(R.string.feedback_submit_success))
        commentContentUnit?.resetInput()
        loadComments(true)
        // The detail loads again, so the comments tab's title shows the new count.
        viewModel.tabReloadEvent.emit(1)
    } else {
        ToastUtils.showShort(result.message)
    }
}
