package com.fenlator.offline

/**
 * Plain value holder whose equality compares sourceUrl, sortIndex and mimeType together.
 */
data class OfflineSourceAsset(
    val sourceUrl: String,
    val sortIndex: Int,
    val mimeType: String
) {
    /** [role] is the sort index: 0 for the main audio. */
    constructor(role: Int, url: String, mimeType: String) : this(url, role, mimeType)
}
