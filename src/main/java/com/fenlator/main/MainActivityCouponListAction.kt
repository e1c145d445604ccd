/*
 * Callback that builds a Router request on the activity, sets "/coupon/list" as its target, then
 * starts it.
 */
package com.fenlator.main

import app.route.Router

/** 打开优惠券列表页。 */
internal class MainActivityCouponListAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.builder(activity).apply {
            to("/coupon/list")
        }.start()
    }
}
