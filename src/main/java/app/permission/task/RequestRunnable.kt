package app.permission.task

import android.app.Activity
import app.permission.requester.PermissionRequester

/** Starts a request on the main thread. */
class RequestRunnable(private val requester: PermissionRequester, private val activity: Activity) : Runnable {
    override fun run() = requester.start(activity)
}
