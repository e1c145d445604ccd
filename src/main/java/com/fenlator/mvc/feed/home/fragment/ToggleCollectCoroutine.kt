/*
 * Finishes a collect or uncollect that the UI already shows. It calls the repository on the IO
 * dispatcher, then keeps the optimistic item or restores the original one. The busy flag is
 * cleared either way, and a toast is shown.
 */
package com.fenlator.mvc.feed.home.fragment

import com.fenlator.R
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media2.MediaBean
import com.fenlator.mvc.feed.home.itembinder.copy
import com.fenlator.mvc.feed.home.itembinder.getBusinessId

class ToggleCollectCoroutine(val businessType: Int, val position: Int, val item: MediaBean, val optimistic: MediaBean, val fragment: FeedChildFragment, val targetCollected: Boolean
) {

    suspend fun run() {
        val repository = fragment.quickEnjoyRepository.value
        val result = withContext(Dispatchers.IO) {
            repository.toggleCollect(businessType, item.getBusinessId())
        }

        // Success needs both an OK result and a server-reported subscribed state equal to the
        // requested one; a mismatch rolls back like a failure.
        if (result.isSuccess() && result.data?.subscribed == targetCollected) {
            fragment.updateItem(position, optimistic.copy(businessBusy = false))
            ToastUtils.showShort(fragment.getString(if (targetCollected) R.string.info_fav_success else R.string.info_unfav_success))
        } else {
            fragment.updateItem(position, item.copy(businessBusy = false))
            val message = result.msg
            ToastUtils.showShort(
                if (message == null || message.isBlank()) "操作失败，请稍后再试" else message
            )
        }

    }
}
