/*
 * Reacts to a chosen coupon by showing its name and price in the coupon row and storing its key as
 * the fragment's coupon code. It then restarts the countdown from the coupon's end time and, if a
 * product is already selected, asks the view model to recompute the price with that code.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.R
import androidx.core.content.ContextCompat
import android.view.View
import app.order.CouponBean
import com.fenlator.ext.ToastUtils2

/**
 * 优惠券选择结果的回调 lambda
 */
class CouponAppliedHandler(private val fragment: VipPurchaseFragment) : (CouponBean) -> Unit {
    override fun invoke(coupon: CouponBean) {
        ToastUtils2.logInfo(fragment.logTag)
        fragment.tvCouponDesc.text = coupon.couponName
        fragment.tvCoupon.visibility = View.VISIBLE
        // A null price leaves only the minus sign.
        fragment.tvCoupon.text = "-${coupon.price ?: ""}"
        fragment.tvCoupon.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent))
        fragment.couponCode = coupon.couponKey ?: ""
        fragment.cancelCouponTimer()
        fragment.startCouponCountdown(coupon.endTime)
        fragment.selectedProduct?.let { product ->
            fragment.buyViewModel.computePrice(product.productId, fragment.couponCode)
        }
    }
}
