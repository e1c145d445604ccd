/*
 * Observes the buy view model's orderDetail for the fragment's view lifecycle and handles each
 * polled order result. If the price no longer matches the fragment's original price, or its coupon
 * amount when that is null, polling stops, the payment popups close, the pending order and both
 * results are cleared, and a toast is shown. A paid order, tradeState 1, is reported, sends the
 * user to login through the account service and finishes the activity. Any other state increments
 * pendingCount and, at 90, shows a PayResultPopup and stops the poll timer. Call run only once the
 * view exists, since it uses viewLifecycleOwner.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.R
import androidx.appcompat.app.AppCompatActivity
import app.order.OrderDetailBean
import app.popup.core.PopupConfig
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.home.v3.HomeV3QuickNavAttribution
import com.fenlator.ui.popup.PayResultPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import price.PriceUtils

/**
 * initObservers 的协程内联展开
 */
class InitObserversCoroutine(private val fragment: VipPurchaseFragment) {
    fun run() {
        // Bound to viewLifecycleOwner, so observation ends when the fragment's view is destroyed.
        fragment.buyViewModel.orderDetail.observe(fragment.viewLifecycleOwner, PlayMediaBuyPopup.FunctionObserver(PaymentResultHandler(fragment)))
    }

    /**
     * initObservers 中 orderDetail 的 observer lambda
     */
    class PaymentResultHandler(private val fragment: VipPurchaseFragment) : (OrderDetailBean?) -> Unit {
        /**
         * Null values are ignored, which matters because this handler itself sets orderDetail to
         * null when it resets.
         */
        override fun invoke(orderDetail: OrderDetailBean?) {
            if (orderDetail != null) {
                ToastUtils2.logInfo(fragment.logTag)
                // ProductSelectedHandler sets originalPrice to null and couponAmount to 0.0 on
                // each product change, so right after a change the comparison uses 0.0.
                val originalPrice = fragment.originalPrice ?: fragment.couponAmount
                // A null or blank returned price skips the match check entirely.
                if (orderDetail.price?.isNotBlank() == true &&
                    !PriceUtils.isPriceMatch(originalPrice, orderDetail.price)) {
                    fragment.pollTimer?.cancel()
                    fragment.wxPayImgPopup?.dismiss()
                    fragment.preOrderPopup?.dismiss()
                    fragment.pendingOrderId = ""
                    // Both results are cleared so a stale order is not delivered again to a later
                    // observer.
                    fragment.buyViewModel.placeOrderResult.value = null
                    fragment.buyViewModel.orderDetail.value = null
                    val msg = fragment.getString(R.string.price_mismatch)
                    ToastUtils2.showFragmentToast(fragment, msg)
                    return
                }
                if (orderDetail.tradeState == 1) {
                    val orderId = orderDetail.orderId
                    val activity = fragment.activity
                    // Runs once per order id: it proceeds when the id differs from orderNo, or
                    // whenever the id is empty. Repeated polls of the same paid order do nothing,
                    // and with no activity attached, orderNo is left unchanged.
                    if (activity != null && (orderId.isEmpty() || fragment.orderNo != orderId)) {
                        fragment.orderNo = orderId
                        fragment.pollTimer?.cancel()
                        fragment.wxPayImgPopup?.dismiss()
                        fragment.preOrderPopup?.dismiss()
                        HomeV3QuickNavAttribution.reportVipPaySuccess(fragment.requireContext())
                        val msg = fragment.getString(R.string.pay_success)
                        ToastUtils2.showFragmentToast(fragment, msg)
                        fragment.accountService.navigateToLogin(activity)
                        fragment.buyViewModel.placeOrderResult.value = null
                        fragment.buyViewModel.orderDetail.value = null
                        fragment.pendingOrderId = ""
                        activity.finish()
                    }
                } else {
                    // 未支付成功的结果累计到 90 次时弹出支付结果弹窗
                    if (fragment.pendingCount == 90) {
                        fragment.wxPayImgPopup?.dismiss()
                        fragment.preOrderPopup?.dismiss()
                        val payResultPopup = PayResultPopup(
                            fragment.requireActivity() as AppCompatActivity,
                            fragment.pendingOrderId,
                            orderDetail.isCouponAlert
                        )
                        // Cleared only after being passed to the popup, so the popup still
                        // receives the pending order id.
                        fragment.pendingOrderId = ""
                        fragment.requireContext()
                        val config = PopupConfig()
                        config.autoDismiss = true
                        config.dismissOnOutsideTouch = true
                        config.hasShadow = true
                        config.anchorView = null
                        config.animator = null
                        config.fullScreenImmersive = true
                        config.destroyOnDismiss = false
                        config.focusable = true
                        config.hasBlur = true
                        config.attachToDecor = false
                        config.adjustForKeyboard = false
                        config.enableDrag = false
                        config.keepOpen = true
                        payResultPopup.popupInfo = config
                        payResultPopup.show()
                        fragment.pollTimer?.cancel()
                    }
                    // Incremented after the check, so the popup fires on the call that finds 90,
                    // and later unpaid results pass 90 without showing it again.
                    fragment.pendingCount = fragment.pendingCount + 1
                }
            }
        }
    }
}
