/*
 * Reacts to each place-order result from the buy view model by choosing how the user pays. For a
 * non-free order with a code URL it stores the order JSON and its expiry under "b" or "v" keys,
 * resets polling state when the order id changes, and then shows either a QR popup that starts
 * trade polling or a pre-order popup whose key click runs PlayMediaBuyRetryAction. An order with
 * an id that is free or has no code URL goes straight to polling. The orderId, lastOrderId and
 * retryCount it sets are what PlayMediaBuyOrderTradeObserver reads.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2
import com.google.gson.Gson
import app.order.PlaceOrderBean
import app.popup.core.PopupConfig

class PlayMediaPlaceOrderObserver(private val popup: PlayMediaBuyPopup) {
    fun observe() {
        val mediaPlayerHost = PlayMediaBuyPopup.buyViewModelOf(popup)?.placeOrderResult ?: return
        
        mediaPlayerHost.observe(popup.hostActivity, PlayMediaBuyPopup.FunctionObserver { orderInfo: PlaceOrderBean? ->
            orderInfo?.let {
                ToastUtils2.logInfo(popup.logTag)
                val orderId = it.orderId ?: ""
                val codeUrl = it.codeUrl ?: ""
                val isPayFree = it.payFree
                
                // && binds before ||, so an empty order id also enters here. For example, payFree
                // true, codeUrl "x" and orderId "" continue with an empty id, while an empty
                // codeUrl with an empty id does nothing.
                if (isPayFree != true && codeUrl.isNotEmpty() || orderId.isEmpty()) {
                    if (codeUrl.isNotEmpty()) {
                        // Storage is written only for a new order id, so a repeated delivery keeps
                        // the first expiry.
                        if (orderId != popup.orderId) {
                            val product = popup.selectedProduct
                            // goodsClass -1 selects "b", and any other value, including a null
                            // product, selects "v".
                            val keyPrefix = if (product?.goodsClass == -1) {
                                "b"
                            } else {
                                "v"
                            }
                            
                            val storageManager = popup.preferenceStore
                            val json = Gson().toJson(it)
                            storageManager.prefs.edit().putString("${keyPrefix}pay", json).apply()
                            
                            // timeOutConfig is in minutes: 15 gives 900000 ms. The "timestamp" key
                            // holds this duration, not a point in time.
                            val expiryTime = it.timeOutConfig * 60000L
                            storageManager.prefs.edit().putLong("${keyPrefix}timestamp", expiryTime).apply()
                            // The pre-order and QR popups count down to the order's expiry, epoch millis
                            // under "b" or "v" + the order id.
                            storageManager.prefs.edit().putLong("$keyPrefix$orderId", System.currentTimeMillis() + expiryTime).apply()
                        }
                        
                        // The countdown is cancelled for every result with a code URL, even when
                        // the id repeats.
                        popup.countdownTimer?.cancel()
                        
                        // A new id clears lastOrderId and retryCount, so the trade observer treats
                        // its success as new and its count of 90 starts over.
                        if (orderId != popup.orderId) {
                            popup.lastOrderId = null
                            popup.retryCount = 0
                        }
                        popup.orderId = orderId
                        
                        if (it.pullUpType == "scanCode") {
                            val paymentMethod = it.payMethod ?: ""
                            val payActivity = popup.hostActivity
                            val payProduct = popup.selectedProduct
                            
                            val wxPayPopup = WxPayImgPopup(
                                payActivity,
                                codeUrl,
                                paymentMethod,
                                popup.payPrice,
                                orderId,
                                payProduct
                            )
                            popup.wxPayPopup = wxPayPopup
                            
                            val payConfig = PopupConfig().apply {
                                autoDismiss = true
                                dismissOnOutsideTouch = true
                                hasShadow = true
                                anchorView = null
                                animator = null
                                adjustForKeyboard = true
                                fullScreenImmersive = true
                                enableDrag = true
                                destroyOnDismiss = false
                                focusable = true
                                hasBlur = true
                                attachToDecor = true
                                keepOpen = true
                            }
                            wxPayPopup.popupInfo = payConfig
                            wxPayPopup.show()
                            // Polling starts only after the QR popup is shown with this order's
                            // id.
                            popup.pollOrderTrade(orderId)
                        } else {
                            ToastUtils2.logInfo(popup.logTag)
                            
                            // This uses the same goodsClass -1 test as keyPrefix to pick the type
                            // passed to PreOrderPopup.
                            val paymentType = if (popup.selectedProduct?.goodsClass == -1) 1000001 else 100000
                            val productName = popup.selectedProduct?.productName.orEmpty()
                            
                            val preOrderPopup = PreOrderPopup(popup.hostActivity, paymentType, productName, popup.payPrice, orderId)
                            popup.preOrderPopup = preOrderPopup
                            
                            val preOrderConfig = PopupConfig().apply {
                                autoDismiss = true
                                dismissOnOutsideTouch = true
                                hasShadow = true
                                anchorView = null
                                animator = null
                                adjustForKeyboard = true
                                fullScreenImmersive = true
                                enableDrag = true
                                destroyOnDismiss = false
                                focusable = true
                                hasBlur = true
                                attachToDecor = false
                                keepOpen = true
                            }
                            preOrderPopup.popupInfo = preOrderConfig
                            preOrderPopup.show()
                            
                            // This branch starts no polling. Polling is left to the key-click
                            // action, which receives the order id.
                            preOrderPopup.onKeyClick = PlayMediaBuyRetryAction(popup, orderId)
                        }
                    }
                } else {
                    ToastUtils2.logInfo(popup.logTag)
                    
                    // This is the same reset as for the code-URL path. The poll then uses the id
                    // just stored in popup.orderId.
                    if (orderId != popup.orderId) {
                        popup.lastOrderId = null
                        popup.retryCount = 0
                    }
                    popup.orderId = orderId
                    popup.pollOrderTrade(popup.orderId)
                }
            }
        })
    }
}
