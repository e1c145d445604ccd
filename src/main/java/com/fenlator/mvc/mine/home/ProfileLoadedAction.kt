package com.fenlator.mvc.mine.home

import android.view.View
import login.MemberData
import wallet.CoinBalance

class ProfileLoadedAction(
    private val fragment: MineHomeFragment,
    private val view: View
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val balance = value as CoinBalance
        // Stored first so the balance is current when bindUserInfo runs.
        fragment.userStats = balance
        fragment.bindUserInfo(view, fragment.userService.getUserInfo().value as MemberData?)
    }
}
