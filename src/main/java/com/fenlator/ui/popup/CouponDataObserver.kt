package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2

/**
 * 观察优惠券数据变化
 */
internal fun PlayMediaBuyPopup.observeCouponData() {
    viewModel?.couponData?.observe(hostActivity) { coupon ->
        ToastUtils2.logInfo(TAG)
        // A pending product takes priority over the current one and is cleared only after the
        // coupon decision is applied.
        val productBean = pendingProduct ?: currentProduct
        if (productBean == null) {
            ToastUtils2.logDebug(TAG)
            return@observe
        }
        currentProduct = productBean
        if (coupon != null && !coupon.getCouponKey().isNullOrEmpty()) {
            applyCoupon(coupon, productBean)
        } else {
            applyWithoutCoupon(productBean)
        }
        pendingProduct = null
    }
}
