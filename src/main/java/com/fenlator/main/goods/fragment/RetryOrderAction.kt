/*
 * Restarts order polling on the fragment for the order id captured at construction, logging the
 * fragment's tag first.
 */
package com.fenlator.main.goods.fragment

import com.fenlator.ext.ToastUtils2

/**
 * 按订单号重新开始轮询的回调 lambda
 */
class RetryOrderAction(
    private val fragment: VipPurchaseFragment,
    private val orderId: String
) : () -> Unit {
    override fun invoke() {
        ToastUtils2.logInfo(fragment.logTag)
        fragment.startPolling(orderId)
    }
}
