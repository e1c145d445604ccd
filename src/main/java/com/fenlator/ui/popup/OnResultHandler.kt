package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2
import app.order.Product

/**
 * Handles a product result; what it does depends on the popup's current tab.
 */
class OnResultHandler(
    private val popup: PlayDramaBuyVipPopup,
) : (Product?) -> Unit {

    override fun invoke(p: Product?) {
        if (popup.tabIndex == 0 && p != null) {
            popup.updateCouponInfo()
            ToastUtils2.logInfo(null)
            return
        }

        // Reached on tab 0 only with a null product, since the branch above never returns
        // here (it returns early).
        if (popup.tabIndex == 0) {
            popup.getFragmentAt(1)?.deselectAll()
        }
    }
}
