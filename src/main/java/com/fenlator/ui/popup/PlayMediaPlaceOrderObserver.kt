package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2
import com.google.gson.Gson
import app.order.PlaceOrderBean
import app.popup.core.PopupConfig

class PlayMediaPlaceOrderObserver(private val popup: PlayMediaBuyPopup) {
    fun observe() {
        val mediaPlayerHost = PlayMediaBuyPopup.buyViewModelOf(popup)?.placeOrderState ?: return
        
        mediaPlayerHost.observe(popup.activity, PlayMediaBuyPopup.FunctionObserver { orderInfo: PlaceOrderBean? ->
            orderInfo?.let {
                ToastUtils2.logInfo(popup.logTag)
                val orderId = it.orderId ?: ""
                val codeUrl = it.codeUrl ?: ""
                val isPayFree = it.payFree
                
                // && binds tighter than ||, so this reads: (not free and has a code URL) or the
                // order id is empty. With both an empty id and an empty URL, nothing runs.
                if (isPayFree != true && codeUrl.isNotEmpty() || orderId.isEmpty()) {
                    if (codeUrl.isNotEmpty()) {
                        // The order is cached only for a new id; a repeated id keeps the stored
                        // copy.
                        if (orderId != popup.orderId) {
                            val product = popup.product
                            // Orders with product typeCode 1 are cached under "b", all others
                            // under "v".
                            val keyPrefix = if (product?.typeCode == 1) {
                                "b"
                            } else {
                                "v"
                            }
                            
                            val storageManager = popup.preferenceStore
                            val json = Gson().toJson(it)
                            storageManager.putString(keyPrefix, json)
                            
                            // Converts minutes to milliseconds, for example 15 → 900000. It is
                            // stored under "btimestamp" or "vtimestamp".
                            val expiryTime = it.timeOutConfig * 60000L
                            storageManager.putLong(expiryTime, "${keyPrefix}timestamp")
                        }
                        
                        popup.countdownTimer?.cancel()
                        
                        // A new order resets lastOrderId and retryCount, so the trade observer's
                        // duplicate guard and its 90-retry limit start over.
                        if (orderId != popup.orderId) {
                            popup.lastOrderId = null
                            popup.retryCount = 0
                        }
                        popup.orderId = orderId
                        
                        // Only the scanCode path starts polling here; the pre-order path passes
                        // the id to the key click handler instead.
                        if (it.pullUpType == "scanCode") {
                            val paymentMethod = it.payMethod ?: ""
                            val payActivity = popup.activity
                            val payProduct = popup.product
                            
                            val wxPayPopup = WxPayImgPopup(
                                payActivity,
                                codeUrl,
                                paymentMethod,
                                popup.price,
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
                            wxPayPopup.c_4 = payConfig
                            wxPayPopup.r()
                            popup.pollOrderTrade(orderId)
                        } else {
                            ToastUtils2.logInfo(popup.logTag)
                            
                            // typeCode 1 maps to 1000001; every other type, and a null product,
                            // maps to 100000.
                            val paymentType = if (popup.product?.typeCode == 1) 1000001 else 100000
                            // Throws NullPointerException when the product or its name is null.
                            val productName = popup.product?.name!!
                            
                            val preOrderPopup = PreOrderPopup(popup.activity, paymentType, productName, popup.price, orderId)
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
                            preOrderPopup.c_4 = preOrderConfig
                            preOrderPopup.r()
                            
                            preOrderPopup.setOnKeyClick(KeyClickHandler(popup, orderId))
                        }
                    }
                } else {
                    // This covers a free order, or a non-empty id without a code URL. Polling
                    // starts at once with no payment popup.
                    ToastUtils2.logInfo(popup.logTag)
                    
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
