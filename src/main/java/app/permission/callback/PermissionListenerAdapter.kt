package app.permission.callback

import app.permission.bean.Permission

/**
 * Turns a request's outcome into the (granted, deniedForever) callback: denied for good when a
 * denied permission needs no rationale any more.
 */
class PermissionListenerAdapter(private val callback: (Boolean, Boolean) -> Unit) {
    fun onGranted(permissions: Array<Permission>) = callback(true, false)

    fun onDenied(permissions: Array<Permission>) = callback(false, permissions.any { !it.shouldRationale })
}
