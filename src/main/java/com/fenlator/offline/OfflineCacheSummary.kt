package com.fenlator.offline

data class OfflineCacheSummary(
    val key: OfflineAssetKey,
    val title: String = "",
    val status: String = "",
    val progress: Int = 0,
    val totalCount: Int = 0,
    val finishedCount: Int = 0,
    val assetCount: Int = 0,
    val downloadedBytes: Long = 0L,
    val errorMessage: String = ""
) {
    /**
     * Requires at least one asset and nonzero bytes; either being zero counts as nothing
     * downloaded.
     */
    val hasDownloadedContent: Boolean
        get() = assetCount > 0 && downloadedBytes > 0L

    /** A task exists for the key: readSummary leaves status empty when there is none. */
    fun hasTask(): Boolean = status.isNotEmpty()

    /** A paused task keeps its reason (such as "waiting_wifi") in errorMessage. */
    val pauseReason: String
        get() = errorMessage

    /** Items a failed task did not finish; other states report none. */
    val failedCount: Int
        get() = if (status == "FAILED") (totalCount - finishedCount).coerceAtLeast(0) else 0

    /** The same as [finishedCount]. */
    val downloadedCount: Int
        get() = finishedCount

    /** The same as [downloadedBytes]. */
    val totalBytes: Long
        get() = downloadedBytes

    /** The same as [hasDownloadedContent]. */
    val hasLocalAssets: Boolean
        get() = hasDownloadedContent

    /** The same as [assetCount]. */
    val expectedCount: Int
        get() = assetCount

    /** The same as [assetCount]. */
    val localCount: Int
        get() = assetCount

    /** The same as [finishedCount]. */
    val completedCount: Int
        get() = finishedCount
}
