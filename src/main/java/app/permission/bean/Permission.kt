package app.permission.bean

/** One permission's state: grantResult 0 granted, -1 denied (as PackageManager reports it). */
class Permission(
    val grantResult: Int,
    val permissionName: String,
    val shouldRationale: Boolean,
)
