/*
 * Callback that opens the "/system/notice" route through Router, with the main activity as
 * context.
 */
package com.fenlator.main

import app.route.Router

/** 跳转系统通知页。 */
internal class MainActivityNoticeRoute(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.to(activity, "/system/notice")
    }
}
