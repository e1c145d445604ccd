/*
 * Pairs an attachment Uri with an optional video length in milliseconds and a cover file;
 * hasVideoInfo is true only when both are present.
 */
package com.fenlator.customer.service.v3

import android.net.Uri
import java.io.File

data class FeedbackAttachment(
    val uri: Uri,
    val videoDurationMs: Int?,
    val videoCoverFile: File?,
) {
    val hasVideoInfo: Boolean get() = videoDurationMs != null && videoCoverFile != null

    override fun toString(): String =
        "CustomerServicePendingAttachment(uri=$uri, videoDurationMs=$videoDurationMs, videoCoverFile=$videoCoverFile)"
}
