/*
 * Callback that opens the same "/buy/vip" route as MainActivityBuyVipAction, through Router.
 */
package com.fenlator.main

import app.route.Router

/** 跳转会员开通页。 */
internal class MainActivityBuyVipRoute(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.to(activity, "/buy/vip")
    }
}
