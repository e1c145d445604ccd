/*
 * Click handler that routes to the ranking screen.
 */
package com.fenlator.main

import app.route.Router.to as navigateTo

class OpenRankingAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        navigateTo(activity, "/ranking")
    }
}
