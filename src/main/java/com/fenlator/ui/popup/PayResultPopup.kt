package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Tells the member that an order was not paid after the payment step was left: the order number,
 * and a badge when a coupon of the member is about to be used up (isCouponAlert). The button closes
 * the popup.
 */
@SuppressLint("ViewConstructor")
class PayResultPopup(
    context: AppCompatActivity,
    val orderId: String,
    val isCouponAlert: Boolean,
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_pay_result

    override fun onCreate() {
        super.onCreate()
        PayResultTextViewFinder(this).invoke().text = context.getString(R.string.pay_order_nopayment)
        PayResultTextFinder(this).invoke().text = context.getString(R.string.pay_order_paycode, orderId)
        PayResultBadgeViewFinder(this).invoke().visibility = if (isCouponAlert) View.VISIBLE else View.GONE
        PayResultSuperTextFinder(this).invoke().setOnClickListener { dismiss() }
    }

    /** The screen the popup was opened from. */
    val hostActivity: AppCompatActivity
        get() = context as AppCompatActivity

    /** The raffle of a payment result is drawn for its order. */
    val raffleKey: String
        get() = orderId

    /** The result carries a raffle chance when the order detail flags its alert. */
    val hasRaffle: Boolean
        get() = isCouponAlert
}
