/*
 * Counts a coupon's remaining time down once per second, subtracting 1000 ms from the popup's
 * couponTimeLeft on each tick and showing the formatted value in the coupon time text.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.View
import com.fenlator.R
import utils.formatTime

class CouponCountDownTimer(
    val popup: PlayMediaBuyPopup,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        // Uses the popup's own counter, not millisUntilFinished.
        popup.couponTimeLeft -= 1000
        popup.binding.tvCouponTime.visibility = View.VISIBLE
        popup.binding.tvCouponTime.text = popup.context.getString(R.string.coupon_expire_date, popup.couponTimeLeft.formatTime())
    }

    override fun onFinish() {
    }
}
