package app.permission

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

/** Entry point of the app's runtime-permission helper: finds the activity a request runs in. */
class PermissionManager private constructor() {

    /** Gives the activity on top of the task, which checks and requests permissions. */
    fun interface ActivityProvider {
        fun getTopActivity(): Activity
    }

    /** Throws when no activity is shown; callers treat that as having no activity. */
    val activityProvider = ActivityProvider {
        ActivityUtils.getTopActivity() ?: throw IllegalStateException("no top activity")
    }

    companion object {
        private val manager by lazy { PermissionManager() }

        @JvmStatic
        fun getInstance(): PermissionManager = manager
    }
}
