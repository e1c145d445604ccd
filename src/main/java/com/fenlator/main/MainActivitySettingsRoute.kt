/*
 * Callback that opens the "/settings" route through Router, with the main activity as context.
 */
package com.fenlator.main

import app.route.Router

/** 跳转设置页。 */
internal class MainActivitySettingsRoute(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.to(activity, "/settings")
    }
}
