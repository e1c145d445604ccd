/*
 * Applies a chosen coupon to a PlayMediaBuyPopup. It shows the coupon's name and a minus-prefixed
 * amount on the popup's binding and stores the coupon key. It then restarts the coupon countdown
 * from the coupon's end time and clears the pay price before refreshing the pay info.
 */
package com.fenlator.ui.popup

import android.view.View
import com.fenlator.ext.ToastUtils2
import app.order.CouponBean

class CouponSelectedHandler(private val popup: PlayMediaBuyPopup) : (CouponBean) -> Unit {
    override fun invoke(coupon: CouponBean) {
        coupon.toString()
        ToastUtils2.logInfo(popup.logTag)
        popup.binding.tvCouponName.text = coupon.couponName
        popup.binding.tvCouponAmount.visibility = View.VISIBLE
        popup.binding.tvCouponAmount.text = "-" + (coupon.price ?: "")
        popup.binding.tvCouponAmount.setTextColor(
            androidx.core.content.ContextCompat.getColor(
                popup.context,
                2131099910,
            ),
        )
        // A null coupon key is stored as an empty string.
        popup.couponId = coupon.couponKey ?: ""
        // Any running timer is cancelled first, so only the new countdown keeps running.
        popup.countDownTimer?.cancel()
        val endTime = coupon.endTime
        popup.startCouponCountDown(endTime)
        popup.payPrice = 0.0
        popup.refreshPayInfo("couponChanged")
        // The price is computed for the selected product's productId, or its goodsId when
        // productId is null; a null selectedProduct throws here.
        PlayMediaBuyPopup.buyViewModelOf(popup)?.computePrice(popup.selectedProduct!!.let { it.productId ?: it.goodsId }, popup.couponId)
    }
}
