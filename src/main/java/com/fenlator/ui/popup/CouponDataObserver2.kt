package com.fenlator.ui.popup

class CouponDataObserver2(private val popup: PlayMediaBuyPopup) {
    /**
     * Returns immediately without suspending, and no coupon flow is collected here.
     */
    suspend fun observe() {
        // Nothing is collected for the coupon data.
    }
}
