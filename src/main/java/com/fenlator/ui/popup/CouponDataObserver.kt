/*
 * Observes the buy view model's coupon result for as long as hostActivity's lifecycle allows, and
 * prices the product waiting for it with or without that coupon; nothing is observed when there is
 * no view model.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2

/**
 * 观察优惠券数据变化
 */
internal fun PlayMediaBuyPopup.observeCouponData() {
    getBuyViewModel()?.couponResult?.observe(hostActivity) { result ->
        val coupon = result?.coupon
        ToastUtils2.logInfo(logTag)
        // A pending product wins over the current one, and it is cleared after use, so later
        // results fall back to currentProduct.
        val productBean = pendingProduct ?: currentProduct
        if (productBean == null) {
            ToastUtils2.logDebug(logTag)
            return@observe
        }
        currentProduct = productBean
        // A coupon with a null or empty couponKey counts as no coupon.
        if (coupon != null && !coupon.couponKey.isNullOrEmpty()) {
            applyCoupon(coupon, productBean)
        } else {
            applyWithoutCoupon(productBean)
        }
        pendingProduct = null
    }
}
