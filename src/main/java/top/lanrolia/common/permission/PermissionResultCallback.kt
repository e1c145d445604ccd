package top.lanrolia.common.permission

/** Hands the outcome of a permission request (granted, and whether it was denied for good) to [onResult]. */
class PermissionResultCallback(
    private val onResult: (granted: Boolean, deniedForever: Boolean) -> Unit,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(granted: Boolean, deniedForever: Boolean) = onResult(granted, deniedForever)
}
