/*
 * Describes one downloaded file of an asset: its source URL, local path, order, type and size.
 */
package com.fenlator.offline

data class OfflineLocalAsset(
    val sourceUrl: String,
    val localPath: String,
    val sortIndex: Int,
    val mimeType: String,
    val fileSize: Long,
) {
    /** The same as [sortIndex]. */
    val index: Int
        get() = sortIndex
}
