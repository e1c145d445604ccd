package app.permission.checker

import android.app.Activity

/** Checks whether [permission] is granted to [activity]'s app. */
interface PermissionChecker {
    var activity: Activity?
    var permission: String?

    fun check(): Boolean
}
