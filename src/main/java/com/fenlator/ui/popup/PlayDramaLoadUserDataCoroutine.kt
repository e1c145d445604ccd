/*
 * Loads the unlock price for the popup's episode. It shows the skeleton (a failure there is only
 * logged), then fetches the buy price through the buy view model. The price goes to
 * applyUnlockInfo; otherwise the skeleton is hidden and an error toast shows.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.ui.popup.PlayDramaUseCoinPopup.Companion.applyUnlockInfo

suspend fun PlayDramaUseCoinPopup.loadUserDataCoroutine() {
    runCatching {
        skeletonScreen.showSkeleton()
        ToastUtils2.logDebug(logTag)
    }.onFailure {
        ToastUtils2.logDebug(logTag)
    }
    val priceState = buyViewModelOf(this).fetchBuyPrice(popupContext, episode.businessId, episode.businessType, episode.chapterId)
    if (priceState.isSuccess) {
        val buyPrice = priceState.data
        if (buyPrice != null) {
            applyUnlockInfo(buyPrice)
        } else {
            val buyFailed = context.getString(R.string.Incorrect_purchase_amount)
            hideSkeletonSafely()
            ToastUtils2.showToast(buyFailed)
        }
    } else {
        // A failed fetch with no message falls back to the same incorrect-amount text as a missing
        // price.
        val message = priceState.message ?: context.getString(R.string.Incorrect_purchase_amount)
        hideSkeletonSafely()
        ToastUtils2.showToast(message)
    }
}
