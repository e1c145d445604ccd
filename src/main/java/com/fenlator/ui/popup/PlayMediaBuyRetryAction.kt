/*
 * Retry action that logs with the popup's tag, then fetches the same order again by its id.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils

class PlayMediaBuyRetryAction(
    private val popup: PlayMediaBuyPopup,
    private val orderId: String
) : () -> Unit {
    override fun invoke() {
        ToastUtils.logInfo(popup.logTag)
        popup.fetchOrder(orderId)
    }
}
