package com.fenlator.mvc.mine.home

import android.view.View
import login.MemberData
import member.CoinBalance

class ProfileLoadedAction(
    private val fragment: MineHomeFragment2,
    private val view: View
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val balance = value as CoinBalance
        // Stored first so the balance is current when applyUserInfo runs.
        fragment.userStats = balance
        fragment.applyUserInfo(view, fragment.userService.currentUserState().value)
    }
}
