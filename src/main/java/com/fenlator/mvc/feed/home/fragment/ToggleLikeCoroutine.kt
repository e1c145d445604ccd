/*
 * Finishes a like or unlike that the UI already shows. Unliking calls cancelLike and liking calls
 * likeContent, both on the IO dispatcher. The optimistic item is then kept, or the original is
 * restored, with its busy flag cleared.
 */
package com.fenlator.mvc.feed.home.fragment

import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media2.MediaBean
import com.fenlator.mvc.feed.home.itembinder.copy
import com.fenlator.mvc.feed.home.itembinder.getBusinessId

class ToggleLikeCoroutine(val businessType: Int, val position: Int, val item: MediaBean, val optimistic: MediaBean, val fragment: FeedChildFragment, val targetLiked: Boolean
) {

    suspend fun run() {
        val result = if (!targetLiked) {
            val repository = fragment.quickEnjoyRepository.value
            withContext(Dispatchers.IO) {
                repository.cancelLike(businessType, item.getBusinessId())
            }
        } else {
            val repository = fragment.quickEnjoyRepository.value
            withContext(Dispatchers.IO) {
                repository.likeContent(businessType, item.getBusinessId())
            }
        }

        // Only a successful result whose data is exactly true counts. False or null data rolls
        // back to the original item and toasts the server message, or a fixed fallback when that
        // message is null or blank.
        if (result.isSuccess() && result.data == true) {
            fragment.updateItem(position, optimistic.copy(businessBusy = false))
        } else {
            fragment.updateItem(position, item.copy(businessBusy = false))
            val message = result.msg
            ToastUtils.showShort(
                if (message == null || message.isBlank()) "操作失败，请稍后再试" else message
            )
        }

    }
}
