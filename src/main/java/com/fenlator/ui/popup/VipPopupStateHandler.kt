package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2
import app.order.Product

/**
 * Handles a product update while the VIP popup is in display mode 1.
 */
class VipPopupStateHandler(private val popup: PlayDramaBuyVipPopup) : (Product?) -> Unit {
    override fun invoke(product: Product?) {
        // Product updates in any display mode other than 1 are ignored.
        if (popup.displayMode != 1) return
        if (product != null) {
            popup.updateProductViews()
            ToastUtils2.logInfo(null)
            // This branch ends here.
            return
        }
        // A null product refreshes the first fragment, if one exists.
        popup.fragmentAt(0)?.refresh()
    }
}
