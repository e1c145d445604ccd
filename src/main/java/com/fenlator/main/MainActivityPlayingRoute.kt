/*
 * Callback that opens the "/playing" route through Router, with the main activity as context.
 */
package com.fenlator.main

import app.route.Router

/** 跳转正在播放页。 */
internal class MainActivityPlayingRoute(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        Router.to(activity, "/playing")
    }
}
