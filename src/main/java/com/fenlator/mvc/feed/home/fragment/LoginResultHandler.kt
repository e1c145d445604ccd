/*
 * A boolean callback that starts login on the given activity through the fragment's user service,
 * but only when the value is true.
 */
package com.fenlator.mvc.feed.home.fragment

import ui.ComponentActivityBase

internal class LoginResultHandler(
    private val fragment: FeedChildFragment,
    private val activity: ComponentActivityBase
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            fragment.userService.onLogin(activity)
        }
    }
}
