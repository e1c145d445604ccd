/*
 * Toggles the drama's subscription through the view model in the activity's coroutine scope, then
 * reacts to the new state: a collect tip leading to the favorites popup when subscribed, a cancel
 * toast otherwise, or an error toast on failure.
 */
package com.fenlator.mvc.drama.detail.waqu

import com.fenlator.ui.popup.showCollectTips
import com.fenlator.ui.popup.showFavoritesPopup
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import common.CoroutineScopes

internal class ToggleSubscribeAction(
  private val activity: WaquV2DramaDetailActivity
) : () -> Unit {
  override fun invoke() {
    CoroutineScopes.scopeOf(activity).launch {
      val result = activity.viewModel.toggleSubscribe()
      if (result.isSuccess) {
        // The state is read after the toggle completes.
        val media = activity.viewModel.detailFlow.value
        if (media?.subscribed == true) {
          showCollectTips(activity, activity.binding.infoMenu, 0) {
            showFavoritesPopup(activity, 1, activity.dramaId)
          }
        } else {
          ToastUtils.showShort(com.fenlator.R.string.tips_cancel_success)
        }
      } else {
        ToastUtils.showShort(
          result.message ?: activity.getString(com.fenlator.R.string.error_unknown)
        )
      }
    }
  }
}
