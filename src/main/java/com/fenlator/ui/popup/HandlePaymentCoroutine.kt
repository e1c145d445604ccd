/*
 * Builds an order request from the selected product and the popup's coupon and price, then places
 * it through the popup's buy view model. CancellationException is rethrown so coroutine
 * cancellation still propagates; any other exception ends in a toast carrying its message.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.ui.popup.viewmodel.PlaceOrderCoroutine
import app.order.CreateOrderBo
import app.order.Product
import kotlinx.coroutines.CancellationException
import price.PriceUtils

class HandlePaymentCoroutine(private val selectedProduct: Product, private val popup: PlayMediaBuyPopup, private val payMethod: String) {
    suspend fun run() {
        try {
            // productId falls back to goodsId, then to an empty string, when null.
            val json = CreateOrderBo(
                productId = selectedProduct.productId ?: selectedProduct.goodsId.orEmpty(),
                couponKey = popup.couponId,
                payMethod = payMethod,
                expectedPrice = PriceUtils.toBigDecimal(popup.payPrice)?.toPlainString()
            )
            // With no view model the order is skipped without any toast.
            val model = popup.getBuyViewModel() ?: return
            PlaceOrderCoroutine(model, popup.hostActivity, json).run()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.toString()
            ToastUtils2.logDebug(popup.logTag)
            ToastUtils2.showToast(popup.context.getString(R.string.pay_order_failed_fmt, e.message ?: ""))
        }
    }
}
