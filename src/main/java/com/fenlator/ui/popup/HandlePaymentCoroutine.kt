package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.ui.popup.viewmodel.PlaceOrderCoroutine
import kotlinx.coroutines.withContext
import app.order.CreateOrderBo
import app.order.Product
import pricing.PriceUtils

class HandlePaymentCoroutine(private val selectedProduct: Product, private val popup: PlayMediaBuyPopup, private val payMethod: String) {
    suspend fun run() {
        try {
            val json = CreateOrderBo(
                id = selectedProduct.id,
                couponId = popup.couponId,
                payMethod = payMethod,
                payPrice = PriceUtils.toBigDecimal(popup.payPrice)?.toPlainString()
            )
            // Without a viewModel the order is skipped silently, with no toast.
            val model = popup.viewModel ?: return
            withContext(kotlinx.coroutines.S_2.b, PlaceOrderCoroutine(model, popup.context, json))
        } catch (e: Exception) {
            e.toString()
            ToastUtils2.logDebug(popup.logTag)
            ToastUtils2.showToast(popup.context.getString(R.string.pay_order_failed_fmt, e.message ?: ""))
        }
    }
}
