/*
 * Creates a new shelf fragment for coin products on each call. Product clicks on that fragment are
 * handled by a coupon updater for this buy popup.
 */
package com.fenlator.ui.popup

import android.os.Bundle
import com.fenlator.ui.popup.fragment.ProductShelfFragment

class CoinFragmentFactory(private val popup: PlayMediaBuyPopup) : () -> ProductShelfFragment {
    override fun invoke(): ProductShelfFragment {
        val fragment = ProductShelfFragment().apply {
            arguments =
                Bundle()
                    .apply {
                        this.putString(
                            "product_type",
                            "coin")
                    }
        }
        fragment.onProductClick = PlayMediaBuyCouponUpdater(popup)
        return fragment
    }
}
