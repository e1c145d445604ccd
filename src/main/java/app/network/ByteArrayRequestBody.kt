/*
 * Sends a byte array as an OkHttp request body, reporting the full array length and the given
 * media type while writing the bytes to the sink in pieces of at most 16384.
 */
package app.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

// 将字节数组按 16KB 分块写出的 RequestBody
class ByteArrayRequestBody(
    @JvmField val content: MediaType?,
    @JvmField val content2: ByteArray
) : RequestBody() {

    override fun contentLength(): Long {
        return content2.size.toLong()
    }

    override fun contentType(): MediaType? {
        return content
    }

    override fun writeTo(sink: BufferedSink) {
        val segmentSize = 16384
        var start = 0
        while (start < content2.size) {
            // For 40000 bytes the pieces are 16384, 16384 and 7232, and then start equals the size
            // and the loop ends. An empty array writes nothing.
            val size = Math.min(segmentSize, content2.size - start)
            val chunk = content2.copyOfRange(start, start + size)
            
            val requestBody2 = chunk.toRequestBody(content, 0, chunk.size)

            requestBody2.writeTo(sink)
            // Flushing after each piece pushes it to the sink before the next copy is made.
            sink.flush()

            start += size
        }
    }
}
