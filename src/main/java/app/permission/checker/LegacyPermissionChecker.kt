package app.permission.checker

import android.app.Activity
import android.os.Process

/** For apps that target below API 23: the install-time grant as the package manager reports it. */
class LegacyPermissionChecker : PermissionChecker {
    override var activity: Activity? = null
    override var permission: String? = null

    override fun check(): Boolean {
        val context = activity ?: return false
        val name = permission ?: return false
        return context.checkPermission(name, Process.myPid(), Process.myUid()) == 0
    }
}
