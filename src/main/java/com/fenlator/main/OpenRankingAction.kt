package com.fenlator.main

import route.navigateTo

class OpenRankingAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        navigateTo(activity, "/ranking")
    }
}
