package com.fenlator.offline

/**
 * Plain value holder whose equality compares sourceUrl, sortIndex and mimeType together.
 */
data class OfflineSourceAsset(
    val sourceUrl: String,
    val sortIndex: Int,
    val mimeType: String
) {
    /** Takes the position first. */
    constructor(index: Int, url: String, format: String) : this(url, index, format)
}
