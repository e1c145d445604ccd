/*
 * Makes sure a user is logged in before onLogin runs. If the user is already logged in, it either
 * calls onLogin at once or first goes through the service's launchLogout and then picks onLogin or
 * onCancel from that outcome. Otherwise it opens the /login route for a result on the main thread,
 * and the result goes to LoginResultCallback. The service's loginInProgress flag ensures only one
 * login screen is started at a time.
 */
package com.fenlator.mvc.account.service

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.route.RouteResult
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
            // While a login is already in progress this call does nothing, and neither callback
            // fires.
            if (service.loginInProgress) return@withContext
            service.loginInProgress = true
            val result = runCatching {
                val context = activity
                val routeBuilder = Router.builder(context)
                routeBuilder.path("/login")
                val route = routeBuilder.build()
                // The login screen is started for a result; the one-off registration ends with it.
                // If this activity is destroyed first, it ends then and the flag is reset.
                val intent = Intent(context, Router.find(route)!!.target.java).putExtras(route.intent)
                val callback = LoginResultCallback(service, activity, onCancel, onLogin)
                val host = context as ComponentActivity
                var launcher: ActivityResultLauncher<Intent>? = null
                val destroyObserver = object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        launcher?.unregister()
                        service.loginInProgress = false
                    }
                }
                // Appending nanoTime gives each call its own registry key. The result callback
                // detaches the destroy observer and unregisters before it forwards the result.
                launcher = host.activityResultRegistry.register(
                    "login_route_" + System.nanoTime(), ActivityResultContracts.StartActivityForResult()
                ) {
                    host.lifecycle.removeObserver(destroyObserver)
                    launcher?.unregister()
                    callback(RouteResult(it.data, it.resultCode))
                }
                host.lifecycle.addObserver(destroyObserver)
                launcher.launch(intent)
            }
            // Any exception, including a host that is not a ComponentActivity, clears the flag and
            // reports cancel.
            if (result.isFailure) {
                service.loginInProgress = false
                onCancel?.invoke()
            }
        }
    }
}
