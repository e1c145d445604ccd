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
}
