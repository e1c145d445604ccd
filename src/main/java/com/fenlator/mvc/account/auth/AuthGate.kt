/*
 * Gates actions behind a logged-in session, using one AuthState as shared state and as the lock.
 * runOrQueue runs the action at once when the session is active. Otherwise it stores the action as
 * the single pending request and starts one login flow through checkLogin. When that flow's
 * trailing callback fires, the stored request is replayed if the session is active by then. Only
 * the latest request is kept, and a repeat of the pending key during a login is dropped.
 */
package com.fenlator.mvc.account.auth

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.flow.StateFlow

/**
 * Every entry point ends in runOrQueue, so all callers share one pending slot and one
 * login-in-progress flag.
 */
class AuthGate(
    private val loginCoordinator: AuthState,
) {
    /** True while the session is being ended; the page reloads its data when it turns false. */
    fun observeDataLoading(page: FeaturePage): StateFlow<Boolean> = loginCoordinator.userService.authStateFlow()

    /**
     * The wrapped callback ignores the Activity it is given and just calls action.
     */
    fun runWhenLoggedIn(activity: Activity, key: String, action: () -> Unit) {
        val request = AuthRequest.KeyedAuthRequest(key) { action() }
        runOrQueue(activity, request)
    }

    fun runOrQueue(activity: Activity, request: AuthRequest.KeyedAuthRequest) {
        synchronized(loginCoordinator) {
            // A finishing or destroyed activity is swapped for the top activity; if neither can be
            // used, the method returns and the action is discarded, not queued.
            val validActivity = if (activity.isFinishing || activity.isDestroyed) {
                // 改用栈顶 Activity。
                val retry = ActivityUtils.getTopActivity()
                if (retry == null || retry.isFinishing || retry.isDestroyed) {
                    null
                } else {
                    retry
                }
            } else {
                activity
            } ?: return

            // With a live session the queue state is reset and the callback runs on the caller's
            // thread while the lock is still held.
            if (loginCoordinator.userService.isSessionActive()) {
                loginCoordinator.loggingIn = false
                loginCoordinator.pendingRequest = null
                request.callback(validActivity)
                return
            }

            // While a login is running, a request with the same key as the pending one is ignored
            // and the existing one is kept.
            if (loginCoordinator.loggingIn && loginCoordinator.pendingRequest?.key == request.key) {
                return
            }
            // A request with a different key replaces the pending one, so an earlier queued action
            // is never run.
            loginCoordinator.pendingRequest = request
            // A login already in progress will pick up this newly stored request when it
            // completes.
            if (loginCoordinator.loggingIn) return

            loginCoordinator.loggingIn = true
            // The first callback only clears the flag and leaves the pending request stored. The
            // trailing callback also takes the request out of the slot.
            loginCoordinator.userService.checkLogin(validActivity, false, {
                synchronized(loginCoordinator) {
                    loginCoordinator.loggingIn = false
                }
            }) {
                // 在锁外恢复挂起的请求。
                var next: AuthRequest.KeyedAuthRequest? = null
                synchronized(loginCoordinator) {
                    loginCoordinator.loggingIn = false
                    next = loginCoordinator.pendingRequest
                    loginCoordinator.pendingRequest = null
                }
                val resume = next
                // The request was already removed from the slot, so if the session is still
                // inactive here it is dropped for good.
                if (resume != null && loginCoordinator.userService.isSessionActive()) {
                    val resumeActivity = if (validActivity.isFinishing || validActivity.isDestroyed) {
                        val newActivity = ActivityUtils.getTopActivity()
                        if (newActivity == null || newActivity.isFinishing || newActivity.isDestroyed) {
                            null
                        } else {
                            newActivity
                        }
                    } else {
                        validActivity
                    }
                    resumeActivity?.let { resume.callback(it) }
                }
            }
        }
    }

    /** Runs [action] once the user is logged in, as [runWhenLoggedIn]; [key] names the request. */
    fun requireAuth(activity: Activity, key: String, action: () -> Unit) = runWhenLoggedIn(activity, key, action)

    /**
     * Runs [action] once the user is logged in, from a page's context (the activity it belongs
     * to); the action's class is the request's key.
     */
    fun requireLogin(context: android.content.Context, action: () -> Unit) {
        var current: android.content.Context? = context
        // Unwraps nested ContextWrappers until an Activity is found; a chain with no Activity
        // makes the call return silently.
        while (current !is Activity && current is android.content.ContextWrapper) current = current.baseContext
        val activity = current as? Activity ?: return
        // The key is the action's class name, so two actions of the same class count as the same
        // request in runOrQueue.
        runWhenLoggedIn(activity, action::class.java.name, action)
    }
}
