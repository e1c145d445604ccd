/*
 * Passes the reply id and text to requestSubscribeState in the activity's coroutine scope, then
 * reloads the page and comments on success or toasts the error.
 */
package com.fenlator.mvc.drama.detail.waqu

import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import common.CoroutineScopes

internal class SubmitCommentAction(
  private val activity: WaquV2DramaDetailActivity,
  private val replyCommentId: Long,
  private val content: String
) : () -> Unit {
  override fun invoke() {
    CoroutineScopes.scopeOf(activity).launch {
      val result = activity.viewModel.requestSubscribeState(1, replyCommentId, content)
      if (result.isSuccess) {
        activity.reloadAfterPageInFlight()
        activity.loadComments(true)
        // Launched separately, so the count refresh does not hold up this coroutine.
        CoroutineScopes.scopeOf(activity).launch { activity.refreshDetailCount() }
      } else {
        ToastUtils.showShort(
          result.message ?: activity.getString(com.fenlator.R.string.error_unknown)
        )
      }
    }
  }
}
