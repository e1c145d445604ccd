/*
 * Loads the coupons available for one product and reports the outcome through the view model's
 * couponState, first setting Loading and then setting Coupons, Empty or Error. A null payload and
 * an empty row list both end in Empty.
 */
package com.fenlator.ui.popup.viewmodel

import network.apiService
import com.fenlator.ext.ToastUtils2
import app.order.CouponPageData
import kotlin.coroutines.cancellation.CancellationException

/**
 * 商品优惠券列表加载。
 */
class CouponListLoader(private val model: BuyViewModel, private val productId: String) {

    suspend fun load() {
        model.couponState.value = BuyViewModel.CouponState.Loading
        // Any exception other than cancellation, including a failed cast, ends in Error with its message, which may be
        // null.
        runCatching {
            apiService.getGoodsCouponAvailableList(mapOf("productId" to productId, "state" to "0")).getData()
        }.onSuccess { data ->
            if (data == null) {
                ToastUtils2.logInfo(model.tag)
                model.couponState.value = BuyViewModel.CouponState.Empty
                return
            }
            // A null rows field counts as empty, and a non-empty list is copied into a new
            // ArrayList before it is published.
            val rows = data.rows ?: emptyList()
            ToastUtils2.logInfo(model.tag)
            if (rows.isNotEmpty()) {
                model.couponState.value = BuyViewModel.CouponState.Coupons(ArrayList(rows))
            } else {
                model.couponState.value = BuyViewModel.CouponState.Empty
            }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            ToastUtils2.logDebug(model.tag)
            model.couponState.value = BuyViewModel.CouponState.Error(e.message)
        }
    }
}
