/*
 * Toggles the drama's favorite state from the detail screen, showing a loading indicator while the
 * view model's toggle runs and then a toast with the outcome. The new state is read back from
 * detailFlow after the call, not taken from the result. A guide is shown only when the item ended
 * up subscribed.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.R
import androidx.lifecycle.lifecycleScope
import com.fenlator.mvc.activity.ActivityGuideManager
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ToastUtils

class FavoriteLaunchLambda(private val fragment: DramaDetailFragment) {
    operator fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.setLoading(true)
            val result = fragment.dramaViewModel.toggleSubscribe()
            fragment.dismissLoading()
            if (result.isSuccess) {
                // A null detail counts as not subscribed, so the cancel message is shown.
                val isSubscribed = fragment.dramaViewModel.detailFlow.value?.subscribed == true
                ToastUtils.showShort(fragment.getString(if (isSubscribed) R.string.same_favorite_success else R.string.cancel_same_favorite_success))
                if (isSubscribed) {
                    ActivityGuideManager.showGuide(
                        fragment.requireContext(),
                        fragment.viewLifecycleOwner.lifecycleScope,
                        "favorite_success",
                        true,
                        delay = 700L
                    )
                }
            } else {
                // On failure, the result's own message is shown instead of a fixed string.
                ToastUtils.showShort(result.message)
            }
        }
    }
}
