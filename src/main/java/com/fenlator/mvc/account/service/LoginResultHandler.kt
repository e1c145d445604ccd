/*
 * Turns a boolean login outcome into onLogin only when it succeeded and the service still reports
 * an active session; otherwise onCancel runs.
 */
package com.fenlator.mvc.account.service

class LoginResultHandler(
    private val service: UserServiceImpl,
    private val onLogin: (() -> Unit)?,
    private val onCancel: (() -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success && service.isSessionActive()) {
            onLogin?.invoke()
        } else {
            onCancel?.invoke()
        }
    }
}
