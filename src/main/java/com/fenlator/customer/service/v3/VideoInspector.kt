/*
 * Checks a picked video off the main thread and turns it into a FeedbackAttachment with a JPEG
 * cover, or null. inspect launches extract in the owner's lifecycleScope and passes the result to
 * the callback. extract runs on the IO dispatcher and checks size, MIME type and duration before
 * writing the cover into the cache directory. Any failure is caught, a partly written cover is
 * deleted, and null is returned.
 */
package com.fenlator.customer.service.v3

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object VideoInspector {
    /**
     * A 50 MiB cap; the size must also be at least one byte.
     */
    private const val MAX_VIDEO_BYTES = 50L * 1024L * 1024L
    private val supportedMimeTypes = setOf(
        "video/mp4",
        "video/webm",
        "video/quicktime"
    )

    fun inspect(
        owner: LifecycleOwner,
        context: Context,
        uri: Uri,
        maxSeconds: Int,
        onResult: AttachmentCallback,
    ) {
        owner.lifecycleScope.launch {
            val attachment = extract(context, uri, maxSeconds)
            onResult.accept(attachment)
        }
    }

    // Returns null when the video is too large, unsupported, too long or has no usable cover frame.
    private suspend fun extract(
        context: Context,
        uri: Uri,
        maxVideoSeconds: Int
    ): FeedbackAttachment? = withContext(Dispatchers.IO) {
        var cover: java.io.File? = null
        try {
            // A null descriptor becomes -1, which the range check below rejects.
            val size = context.contentResolver.openAssetFileDescriptor(uri, "r")
                ?.use { it.length } ?: -1L
            require(size in 1..MAX_VIDEO_BYTES.toLong())
            // Parameters after ';' are dropped and case is lowered, so an uppercase type with
            // parameters still matches.
            val mimeType = context.contentResolver.getType(uri)
                ?.substringBefore(';')?.lowercase()
            require(mimeType in supportedMimeTypes)
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                val durationMs = retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()
                    ?: error("duration")
                val duration = durationMs.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
                // With maxVideoSeconds 60, 61000 ms fails and 60000 ms passes; a zero or negative
                // limit counts as one second.
                require(duration.toLong() in 1..maxVideoSeconds.coerceAtLeast(1) * 1000L)
                // Prefers the sync frame nearest 0.1 s, then falls back to time 0.
                val frame = retriever.getFrameAtTime(
                    100_000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                ) ?: retriever.getFrameAtTime(0L) ?: error("cover")
                val directory = java.io.File(context.cacheDir, "customer_service_v3")
                    .apply { mkdirs() }
                // Assigned before writing so the catch can delete a partial file.
                cover = java.io.File(
                    directory,
                    "video-cover-${System.currentTimeMillis()}.jpg"
                )
                // If compress returns false, require throws, and the file is removed in the catch.
                try {
                    cover.outputStream().use { output ->
                        require(frame.compress(Bitmap.CompressFormat.JPEG, 82, output))
                    }
                    FeedbackAttachment(
                        uri,
                        duration,
                        cover
                    )
                } finally {
                    // The bitmap is recycled on success and on failure.
                    frame.recycle()
                }
            } finally {
                retriever.release()
            }
        } catch (unsafe: Throwable) {
            // Every require or error throw ends here as null.
            cover?.delete()
            null
        }
    }
}
