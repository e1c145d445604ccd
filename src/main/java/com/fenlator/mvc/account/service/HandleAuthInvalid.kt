/*
 * On invalid auth, this calls refresh and then a fast logout with no start or completion
 * callbacks.
 */
package com.fenlator.mvc.account.service

import android.app.Activity

internal suspend fun UserServiceImpl.handleAuthInvalid(activity: Activity) {
    refresh()
    logout(
        activity,
        onStart = null,
        onComplete = null,
        fastLogout = true,
    )
}
