/*
 * Takes the login route's result, clears the owner's in-progress flag, and then either runs the
 * logout path with a result handler or calls onCancel.
 */
package com.fenlator.mvc.account.service

import android.app.Activity
import app.route.RouteResult

internal class LoginResultCallback(
    private val owner: UserServiceImpl,
    private val activity: Activity,
    private val onCancel: (() -> Unit)?,
    private val onLogin: (() -> Unit)?,
) : (RouteResult) -> Unit {
    override fun invoke(result: RouteResult) {
        owner.loginInProgress = false
        // Only the presence of extras decides the branch; their content is not read here.
        if (result.hasExtras()) {
            owner.launchLogout(LoginResultHandler(owner, onLogin, onCancel))
        } else {
            onCancel?.invoke()
        }
    }
}
