package com.fenlator.mvc.drama.detail

import androidx.appcompat.app.AppCompatActivity

class LoginResultCallback(
    private val detailFragment: DramaDetailFragment,
    private val activity: AppCompatActivity
) : (Boolean) -> Unit {

    /**
     * A false result does nothing; openVip uses the activity captured at construction.
     */
    override fun invoke(loginSuccess: Boolean) {
        if (loginSuccess) {
            detailFragment.userService.openVip(activity)
        }
    }
}
