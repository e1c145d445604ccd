package com.fenlator.mvc.account.service

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.route.Router

class CheckLoginSuspendLambda(
    private val service: UserServiceImpl,
    private val refreshWhenLogged: Boolean,
    private val activity: Activity,
    private val onLogin: (() -> Unit)?,
    private val onCancel: (() -> Unit)?
) {
    /**
     * When already logged in, onLogin runs directly. With refreshWhenLogged, it runs only if
     * launchLogout reports success and the session is still active.
     */
    suspend operator fun invoke() {
        if (service.isLogin()) {
            if (refreshWhenLogged) {
                service.launchLogout {
                    success ->
                    if (success && service.isSessionActive()) {
                        onLogin?.invoke()
                    } else {
                        onCancel?.invoke()
                    }
                }
            } else {
                onLogin?.invoke()
            }
            return
        }

        withContext(Dispatchers.Main) {
            // Checked and set on the main thread so only one login route opens at a time. A repeat
            // call returns without invoking either callback.
            if (service.loginInProgress) return@withContext
            service.loginInProgress = true
            val result = runCatching {
                val context = activity
                val routeBuilder = Router.builder(context)
                routeBuilder.path("/login")
                val route = routeBuilder.build()
                val config = route.config()
                val starter = me.wcy.router.starter.e_2.a(config)
                if (starter != null) {
                    starter.m(route, LoginResultCallback(activity, service, onCancel, onLogin))
                }
            }
            // Any thrown failure resets the flag so a later call can retry, then reports
            // cancellation.
            if (result.isFailure) {
                service.loginInProgress = false
                onCancel?.invoke()
            }
        }
    }
}
