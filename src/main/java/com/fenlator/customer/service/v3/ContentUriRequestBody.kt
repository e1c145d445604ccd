/*
 * Wraps a content URI as an OkHttp request body. The caller-supplied size and MIME type fill the
 * headers, and writeTo streams the resolver's input into the sink each time it is called.
 */
package com.fenlator.customer.service.v3

import android.content.ContentResolver
import android.net.Uri
import okio.BufferedSink
import okio.source
import top.lanrolia.common.net.ApiException
import okhttp3.RequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Streams a content URI into the request body without loading it into memory.
 */
class ContentUriRequestBody(
    private val mimeType: String,
    private val size: Long,
    private val resolver: ContentResolver,
    private val uri: Uri,
) : RequestBody() {

    /**
     * Returns the size given at construction, so the caller must pass the stream's true byte
     * count.
     */
    override fun contentLength(): Long {
        return size
    }

    override fun contentType(): MediaType? {
        // Yields null when the string does not parse as a media type.
        return mimeType.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // Opens a new stream on every call. A null stream from the resolver becomes an
        // ApiException.
        val source = resolver.openInputStream(uri) ?: throw ApiException(422, "CS_ATTACHMENT_INVALID")
        source.use { sink.writeAll(it.source()) }
    }
}
