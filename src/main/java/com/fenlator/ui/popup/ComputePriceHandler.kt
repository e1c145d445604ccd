/*
 * Observer callback for price results. It applies a PriceResult to the buy popup only when the
 * result's goodsId matches the selected product and its couponKey matches the popup's couponId.
 * Any other result is ignored.
 */
package com.fenlator.ui.popup

import com.fenlator.ui.popup.viewmodel.BuyViewModel

class ComputePriceHandler(private val popup: PlayMediaBuyPopup) : (BuyViewModel.PriceResult?) -> Unit {
    override fun invoke(result: BuyViewModel.PriceResult?) {
        result?.let { priceResult ->
            val currentProductId = popup.selectedProduct?.let { it.productId ?: it.goodsId }
            /* 只有结果对应当前商品和优惠券时才刷新价格 */
            if (priceResult.goodsId == currentProductId) {
                // Both coupon values may be null, and null matches null.
                val currentSkuId = popup.couponId
                val resultSkuId = priceResult.couponKey
                if (resultSkuId == currentSkuId) {
                    // A null payPrice is both shown and stored as 0.0, so the label reads ￥0.0.
                    popup.binding.tvPrice.setText("￥${priceResult.quote.payPrice ?: 0.0}")
                    popup.payPrice = priceResult.quote.payPrice ?: 0.0
                    popup.refreshPayInfo("observeComputePriceData")
                }
            }
        }
    }
}
