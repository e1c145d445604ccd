package appupdate

import update.AppUpdateInfo

/**
 * Answer of the update check: whether this build may update, and to which release.
 */
data class AppUpdateResult(
    val canUpdate: Boolean = false,
    val info: AppUpdateInfo? = null,
    val currentVersionCode: Long = 3192L,
    val extra: String? = null,
    val source: String? = null
) {
    fun isSuccess(): Boolean = canUpdate
}
