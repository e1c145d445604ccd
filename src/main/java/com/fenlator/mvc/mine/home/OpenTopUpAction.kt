package com.fenlator.mvc.mine.home

import androidx.fragment.app.Fragment
import app.route.Router

/** Opens the coin tab of the store (route /buy/vip, showType coin). */
class OpenTopUpAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        Router.with(fragment.requireActivity()).path("/buy/vip").putParam("showType", "coin").navigate()
    }
}
