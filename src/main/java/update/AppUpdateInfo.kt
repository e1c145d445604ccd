package update

/**
 * A published release the app can update to (from GET /v3/app/releases/upgrade).
 */
data class AppUpdateInfo(
    val versionCode: Long = 0L,
    val versionName: String = "",
    val message: String = "",
    val downloadUrl: String = "",
    val force: Boolean = false,
    val isAvailable: Boolean = false,
    var source: String? = null
) {
    /** True when the release is available and newer than this build (3192). */
    fun isUpdatable(): Boolean = isAvailable && versionCode > 3192L

    companion object {
        /** The release to prompt for, carrying where the check came from. */
        fun fromResult(info: AppUpdateInfo, extra: String?): AppUpdateInfo = info.copy(source = extra ?: info.source)
    }
}
