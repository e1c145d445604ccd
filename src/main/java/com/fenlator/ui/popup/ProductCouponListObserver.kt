/*
 * Collects the buy view model's coupon state and keeps the popup's coupon row in step with it.
 * Loading and error states only log. An empty state, or a list with no usable coupon, resets the
 * row to the default label and hides the discount. When a coupon pick is pending, a single usable
 * coupon is applied to the selected product, while several open a chooser whose confirmation goes
 * to a selection handler. Because collectLatest is used, an unfinished handling is cancelled when
 * a newer state arrives.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.ext.ToastUtils
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import app.order.CouponBean
import app.popup.core.PopupConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class ProductCouponListObserver(private val popup: PlayMediaBuyPopup) {
    suspend fun observe() {
        // If the popup has no view model, the safe call skips collection and observe returns at
        // once.
        popup.getBuyViewModel()?.couponState?.collectLatest(CouponStateHandler(popup)::emit)
    }

    class CouponStateHandler(private val popup: PlayMediaBuyPopup) : FlowCollector<BuyViewModel.CouponState> {
        override suspend fun emit(state: BuyViewModel.CouponState) {
            ToastUtils.logInfo(popup.logTag)
            when (state) {
                is BuyViewModel.CouponState.Loading -> {
                    ToastUtils.logInfo(popup.logTag)
                }

                is BuyViewModel.CouponState.Error -> {
                    ToastUtils.logDebug(popup.logTag)
                }

                is BuyViewModel.CouponState.Empty -> {
                    ToastUtils.logInfo(popup.logTag)
                    popup.binding.tvCouponLabel.text = popup.context.getString(R.string.my_coupon)
                    popup.binding.tvCouponDiscount.text = ""
                    popup.binding.tvCouponDiscount.visibility = android.view.View.GONE
                }

                is BuyViewModel.CouponState.Coupons -> {
                    val coupons = state.list
                    ToastUtils.logInfo(popup.logTag)
                    // Only coupons marked isAllowUse count. For example, a list of three with one
                    // allowed is handled as a single coupon below.
                    val validCoupons = coupons.filter { it.isAllowUse }
                    if (validCoupons.isEmpty()) {
                        popup.binding.tvCouponLabel.text = popup.context.getString(R.string.my_coupon)
                        popup.binding.tvCouponDiscount.text = ""
                        popup.binding.tvCouponDiscount.visibility = android.view.View.GONE
                        // Returning here leaves pendingCouponSelect set, so a later state with
                        // usable coupons can still act on it.
                        return
                    }

                    if (popup.pendingCouponSelect) {
                        // The flag is cleared before acting, so each pending request is served by
                        // at most one state.
                        popup.pendingCouponSelect = false
                        if (validCoupons.size == 1) {
                            // With no selected product, the single coupon is not applied, though
                            // the pending flag is already cleared.
                            popup.selectedProduct?.let { popup.selectCoupon(validCoupons.first(), it) }
                        } else {
                            val couponList = ArrayList(validCoupons)
                            ToastUtils.logInfo(popup.logTag)
                            // The chooser receives the usable coupons and the popup's current
                            // couponId.
                            val chooser = ChooseCouponPopup(
                                popup.hostActivity,
                                couponList,
                                popup.couponId
                            )
                            val config = PopupConfig()
                            config.autoDismiss = true
                            config.dismissOnOutsideTouch = true
                            config.hasShadow = true
                            config.anchorView = null
                            config.animator = null
                            config.adjustForKeyboard = true
                            config.fullScreenImmersive = true
                            config.enableDrag = true
                            config.destroyOnDismiss = false
                            config.focusable = true
                            config.hasBlur = true
                            config.keepOpen = true
                            config.attachToDecor =
                                false
                            chooser.popupInfo = config
                            chooser.show()
                            chooser.positiveCallBack =
                                CouponSelectedHandler(
                                    popup
                                )
                        }
                    }
                }
            }
        }
    }
}
