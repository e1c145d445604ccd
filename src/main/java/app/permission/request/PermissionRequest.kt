package app.permission.request

import app.permission.bean.Permission

/** The permissions one request asks for. */
class PermissionRequest {
    var permissions: Array<Permission> = emptyArray()
}
