/*
 * Turns one map entry into a "key=value" log string, masking the value by its key name. Keys
 * containing token, cookie or url are replaced outright. Id-like keys become the first 6 bytes of
 * a SHA-256 hash (12 hex characters). Other values are cut to 64 characters and kept on one line.
 */
package com.fenlator.offline

import java.security.MessageDigest

object LogEntryRedactor : (Map.Entry<String, Any?>) -> String {

    override fun invoke(entry: Map.Entry<String, Any?>): String {
        val key = entry.key
        val value = entry.value
        // The checks run in order, so a key like "tokenId" is redacted rather than hashed.
        val safeValue = when {
            key.lowercase().let {
                it.contains("token") || it.contains("cookie") || it.contains("url")
            } -> "[redacted]"
            key.lowercase().let {
                it.contains("member") || it.contains("business") || it.contains("chapter") || it.endsWith("id")
            } -> MessageDigest.getInstance("SHA-256")
                .digest(value.toString().toByteArray())
                .take(6)
                .joinToString("") { byte -> "%02x".format(byte) }
            else -> (value?.toString() ?: "").take(64).replace(Regex("""[\r\n]"""), " ")
        }
        return "$key=$safeValue"
    }
}
