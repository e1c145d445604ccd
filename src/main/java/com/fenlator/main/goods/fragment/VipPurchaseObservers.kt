package com.fenlator.main.goods.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.asFlow
import app.order.CreateOrderBo
import app.order.Product
import app.popup.core.PopupConfig
import com.google.gson.Gson
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.ui.popup.PreOrderPopup
import com.fenlator.ui.popup.WxPayImgPopup
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import price.PriceUtils

/* The observers VipPurchaseFragment starts while its view is STARTED, one coroutine each. */

/** The member's current VIP term under the plan title. */
suspend fun observeOpenTime(fragment: VipPurchaseFragment) {
    fragment.accountService.currentUserState().collect { member ->
        val validTime = if (fragment.productClass == 1) member?.svipValidTime else member?.validTime
        if (!validTime.isNullOrEmpty()) fragment.tvPlanDesc.text = validTime
    }
}

/**
 * Whether the member has usable coupons for the chosen goods, and the best of them, which is applied
 * (or none) and the price asked with it.
 */
suspend fun observeCouponState(fragment: VipPurchaseFragment): Unit = coroutineScope {
    launch {
        fragment.buyViewModel.couponResult.asFlow().collect { result ->
            val product = fragment.selectedProduct ?: return@collect
            if (result == null || result.goodsId != product.productId) return@collect
            fragment.onBestCoupon(result.coupon)
        }
    }
    fragment.buyViewModel.couponState.collect { state ->
        if (fragment.couponCode.isNotEmpty()) return@collect
        fragment.tvCouponDesc.text = when (state) {
            is BuyViewModel.CouponState.Coupons -> fragment.getString(R.string.coupon_available)
            else -> fragment.getString(R.string.select_coupon)
        }
    }
}

/** A placed order: its QR code or browser step is shown, then its state is polled. */
suspend fun observeOrderState(fragment: VipPurchaseFragment) {
    fragment.buyViewModel.placeOrderResult.asFlow().collect { order ->
        if (order == null) return@collect
        val orderId = order.orderId.orEmpty()
        val codeUrl = order.codeUrl.orEmpty()
        if (orderId.isEmpty() || orderId == fragment.pendingOrderId) return@collect
        fragment.pendingOrderId = orderId
        fragment.pendingCount = 0
        val activity = fragment.activity as? AppCompatActivity ?: return@collect
        if (codeUrl.isNotEmpty()) {
            val qrCode = order.pullUpType == "QR_CODE" || order.pullUpType == "scanCode"
            // Both pay popups count down to the order's expiry (timeOutConfig is in minutes), which they
            // read under "v" + the order id (the QR popup a coin order's under "b"); the browser step reads
            // the order's pay link back from "vpay" when the user taps pay.
            val prefix = if (qrCode && fragment.selectedProduct?.goodsClass == -1) "b" else "v"
            fragment.systemConfig.prefs.edit().putString("vpay", Gson().toJson(order))
                .putLong("$prefix$orderId", System.currentTimeMillis() + order.timeOutConfig * 60000L).apply()
            val config = PopupConfig().apply {
                autoDismiss = true
                dismissOnOutsideTouch = false
                hasShadow = true
                focusable = true
            }
            if (qrCode) {
                val popup = WxPayImgPopup(activity, codeUrl, order.payMethod.orEmpty(), fragment.couponAmount, orderId, fragment.selectedProduct)
                popup.popupInfo = config
                fragment.wxPayImgPopup = popup
                popup.show()
            } else {
                val popup = PreOrderPopup(activity, 100000, fragment.selectedProduct?.productName.orEmpty(), fragment.couponAmount, orderId)
                popup.popupInfo = config
                popup.onKeyClick = RetryOrderAction(fragment, orderId)
                fragment.preOrderPopup = popup
                popup.show()
            }
        }
        fragment.startPolling(orderId)
    }
}

/** The goods of the fragment's goods class (-1 coins, 0 VIP, 1 SVIP). */
suspend fun observeProducts(fragment: VipPurchaseFragment) {
    fragment.buyViewModel.productsFlow.collect { map ->
        val list = map[fragment.productClass] ?: return@collect
        fragment.productAdapter.setItems(list)
    }
}

/** The price of the chosen goods with the chosen coupon: the pay button opens once it is known. */
suspend fun observeSelection(fragment: VipPurchaseFragment) {
    fragment.buyViewModel.priceResult.asFlow().collect { result ->
        val product = fragment.selectedProduct ?: return@collect
        if (result == null || result.goodsId != product.productId || result.couponKey != fragment.couponCode) return@collect
        val pay = result.quote.payPrice ?: return@collect
        fragment.couponAmount = pay
        fragment.originalPrice = pay
        fragment.btnOpenVip.text = fragment.getString(R.string.pay_action_with_amount, PriceUtils.formatPrice(pay).toPlainString())
        fragment.btnOpenVip.isEnabled = pay > 0.0
    }
}

/** The loading indicator while goods are loaded. */
suspend fun observePackages(fragment: VipPurchaseFragment) {
    fragment.buyViewModel.loadingState.collect { loading ->
        fragment.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}

/** Failures of loading goods and prices. */
suspend fun observePayments(fragment: VipPurchaseFragment) {
    fragment.buyViewModel.toastFlow.collect { message ->
        if (!message.isNullOrBlank()) ToastUtils2.showFragmentToast(fragment, message)
    }
}

/** The polled order state (see InitObserversCoroutine). */
fun initObservers(fragment: VipPurchaseFragment) {
    InitObserversCoroutine(fragment).run()
}

/** Queries the pending order once; the answer arrives through buyViewModel.orderDetail. */
suspend fun pollOrderStatus(fragment: VipPurchaseFragment, orderId: String) {
    val activity = fragment.activity ?: return
    fragment.buyViewModel.orderDetailAsync(activity, orderId)
}

/** The pay button: places an unpaid order for the chosen goods at the computed price. */
class PayOrderCoroutine(
    private val product: Product,
    private val fragment: VipPurchaseFragment,
    private val payMethod: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.activity ?: return
        val order = CreateOrderBo(
            product.productId ?: product.goodsId.orEmpty(),
            fragment.couponCode,
            payMethod,
            PriceUtils.toBigDecimal(fragment.couponAmount)?.toPlainString(),
        )
        val result = fragment.buyViewModel.placeOrderAsync(activity, order)
        if (!result.isSuccess) ToastUtils2.showFragmentToast(fragment, result.msg ?: fragment.getString(R.string.pay_order_failed_fmt, ""))
    }
}
