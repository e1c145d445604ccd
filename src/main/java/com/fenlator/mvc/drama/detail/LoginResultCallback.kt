/*
 * Function object that takes a Boolean outcome: on true it opens VIP through the fragment's
 * userService for the stored activity, and on false it does nothing.
 */
package com.fenlator.mvc.drama.detail

import base.ComponentActivityBase

class LoginResultCallback(
    private val detailFragment: DramaDetailFragment,
    private val activity: ComponentActivityBase
) : (Boolean) -> Unit {

    override fun invoke(loginSuccess: Boolean) {
        if (loginSuccess) {
            detailFragment.userService.openVip(activity)
        }
    }
}
