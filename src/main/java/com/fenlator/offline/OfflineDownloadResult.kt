/*
 * Outcome of an offline download: a success flag, the resulting local assets, and optional error
 * text.
 */
package com.fenlator.offline

data class OfflineDownloadResult(
    val success: Boolean,
    val assets: List<OfflineLocalAsset> = emptyList(),
    val errorMessage: String? = null
) {
    /** The same as [errorMessage]. */
    val message: String?
        get() = errorMessage
}
