package app.permission.checker

import android.app.Activity
import androidx.core.content.ContextCompat

/** For apps that target API 23 or above: the runtime grant. */
class RuntimePermissionChecker : PermissionChecker {
    override var activity: Activity? = null
    override var permission: String? = null

    override fun check(): Boolean {
        val context = activity ?: return false
        val name = permission ?: return false
        return ContextCompat.checkSelfPermission(context, name) == 0
    }
}
