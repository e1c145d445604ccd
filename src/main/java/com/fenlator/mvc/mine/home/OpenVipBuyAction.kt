/*
 * Navigates through Router to the /buy/vip path, putting a showType extra of "coin" on the intent
 * before navigating.
 */
package com.fenlator.mvc.mine.home

import app.route.Router

class OpenVipBuyAction(
    private val fragment: MineHomeFragment2
) : Function0<Unit> {
    override fun invoke() {
        val request = Router.from(fragment.requireContext())
        request.path("/buy/vip")
        request.intent.putExtra("showType", "coin")
        request.navigate()
    }
}
