/*
 * Checks a downloaded file against an expected size and a SHA-256 hex checksum, streaming the file
 * through the digest in buffered chunks.
 */
package com.fenlator.offline

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

internal object FileChecksum {
    fun isChecksumValid(file: File, expectedSize: Long, checksum: String): Boolean {
        // Missing or empty files fail even when no size or checksum is given.
        if (!file.isFile || file.length() <= 0L) return false
        if (expectedSize > 0L && file.length() != expectedSize) return false
        // A blank checksum accepts any non-empty file of the right size. Read errors count as a
        // mismatch, and case is ignored, so upper-case hex also matches.
        return checksum.isBlank() || runCatching { sha256Hex(file).equals(checksum, ignoreCase = true) }.getOrDefault(false)
    }

    fun sha256Hex(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        BufferedInputStream(FileInputStream(file), DEFAULT_BUFFER_SIZE).use { stream ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) { val count = stream.read(buffer); if (count <= 0) break; digest.update(buffer, 0, count) }
        }
        return digest.digest().joinToString(separator = "") { b: Byte -> "%02x".format(b) }
    }
}
