/*
 * Opens the support activity chosen by SupportActivityResolver, tagged as an order-detail entry
 * from the member goods page; BuyActivity.openOrderDetail calls it as a function object.
 */
package com.fenlator.main.goods

import android.content.Intent
import com.fenlator.customer.service.v3.SupportActivityResolver

/**
 * 打开客服页面
 */
class OpenOrderDetailAction(
    private val activity: BuyActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, SupportActivityResolver.resolveTargetActivity())
                .putExtra("entryScene", "ORDER_DETAIL")
                .putExtra("sourcePage", "MEMBER_GOODS")
        )
    }
}
