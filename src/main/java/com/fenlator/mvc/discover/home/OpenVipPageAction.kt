/*
 * A no-argument callback that routes to the VIP purchase path. BannerClickHandler passes it as
 * checkLogin's onLogin completion.
 */
package com.fenlator.mvc.discover.home

import app.route.Router

class OpenVipPageAction(private val fragment: FindFragment) : () -> Unit {
    override fun invoke() {
        Router.create(fragment.requireContext()).apply {
            path("/buy/vip")
            start()
        }
    }
}
