package com.fenlator.mvc.drama.detail.fragment

import com.fenlator.R
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.c_2

suspend fun CustomerServiceAiFeedback.submitComment(id: Long, content: String) {
    setChaptersLoading(true)
    val result = viewModel.requestSubscribeState(1, id, content)
    // Loading is dismissed before either branch, so it never stays up after the request.
    dismissLoading()
    if (result.a()) {
        c_2.w(getString(R.string.feedback_submit_success))
        commentContentUnit?.resetInput()
        loadComments(true)
    } else {
        c_2.w(result.b)
    }
}
