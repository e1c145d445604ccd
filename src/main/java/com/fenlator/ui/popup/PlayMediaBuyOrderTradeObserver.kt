/*
 * Watches the buy view model's order-detail stream for the host activity and reacts to each trade
 * result. A tradeState of 1 is success: a new order id cancels the countdown, closes both payment
 * popups and goes to onTradeSuccess, while a repeated id is only logged. Any other state counts up
 * popup.retryCount, and at 90 a PayResultPopup replaces the payment popups.
 * PlayMediaPlaceOrderObserver resets this shared state for each new order.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2
import app.order.OrderDetailBean
import app.popup.core.PopupConfig

class PlayMediaBuyOrderTradeObserver(private val popup: PlayMediaBuyPopup) {
    fun observe() {
        // With no view model or orderDetail this returns and nothing is observed; each call
        // registers another observer.
        val factory = PlayMediaBuyPopup.buyViewModelOf(popup)?.orderDetail ?: return
        
        factory.observe(popup.hostActivity, PlayMediaBuyPopup.FunctionObserver { tradeResult: OrderDetailBean? ->
            tradeResult?.let {
                ToastUtils2.logInfo(popup.logTag)
                
                if (it.tradeState == 1) {
                    // A null id becomes "", and an empty id always passes the check below, so
                    // every id-less success is handled again.
                    val orderId = it.orderId ?: ""
                    
                    if (orderId.isEmpty() || popup.lastOrderId != orderId) {
                        popup.lastOrderId = orderId
                        popup.countdownTimer?.cancel()
                        popup.wxPayPopup?.dismiss()
                        popup.preOrderPopup?.dismiss()
                        PlayMediaBuyPopup.onTradeSuccess(popup, tradeResult)
                        popup.orderId = ""
                    } else {
                        ToastUtils2.logInfo(popup.logTag)
                    }
                } else {
                    // The check runs before the increment, so from 0 the popup shows on the 91st
                    // non-success result and only once until reset.
                    if (popup.retryCount == 90) {
                        popup.wxPayPopup?.dismiss()
                        popup.preOrderPopup?.dismiss()
                        
                        val alertData = tradeResult.isCouponAlert
                        val resultPopup = PayResultPopup(popup.hostActivity, popup.payResultTitle, alertData)
                        popup.orderId = ""
                        
                        val targetActivity = popup.hostActivity
                        val resultConfig = PopupConfig().apply {
                            autoDismiss = true
                            dismissOnOutsideTouch = true
                            hasShadow = true
                            anchorView = null
                            animator = null
                            adjustForKeyboard = false
                            fullScreenImmersive = true
                            destroyOnDismiss = false
                            focusable = true
                            hasBlur = true
                            attachToDecor = false
                            enableDrag = false
                            keepOpen = true
                        }
                        resultPopup.popupInfo = resultConfig
                        resultPopup.show()
                        
                        popup.countdownTimer?.cancel()
                    }
                    popup.retryCount++
                }
            }
        })
    }
}
