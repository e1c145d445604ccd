/*
 * Applies a chosen coupon product to the media buy popup: stores and names it, refreshes pay info,
 * then selects it, ignoring null.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import app.order.Product

class PlayMediaBuyCouponUpdater(
    private val popup: PlayMediaBuyPopup,
) : (Product?) -> Unit {
    override fun invoke(product: Product?) {
        if (product != null) {
            popup.selectedProduct = product
            popup.binding.tvCouponName.text = popup.context.getString(R.string.len_quano, product.couponName)
            popup.refreshPayInfo("productChanged")
            popup.selectProduct(product.productId, product)
        }
    }
}
