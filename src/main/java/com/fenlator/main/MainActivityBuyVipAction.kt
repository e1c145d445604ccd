/*
 * Callback that opens the "/buy/vip" route through Router, with the main activity as context.
 */
package com.fenlator.main

import app.route.Router

/** 打开会员购买页。 */
internal class MainActivityBuyVipAction(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.to(activity, "/buy/vip")
    }
}
