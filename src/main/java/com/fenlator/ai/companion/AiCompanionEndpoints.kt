/*
 * Checks a raw endpoint string and returns it as a URI only if it is absolute, has a host and uses
 * an HTTP or WebSocket scheme; otherwise it returns null.
 */
package com.fenlator.ai.companion

import java.net.URI
import java.util.Locale

object AiCompanionEndpoints {
    val SUPPORTED_SCHEMES = setOf("http", "https", "ws", "wss")

    fun parseEndpointUrl(raw: String?): URI? {
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isEmpty()) {
            return null
        }
        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return null
        if (!uri.isAbsolute || uri.host.isNullOrBlank()) {
            return null
        }
        if (uri.scheme.lowercase(Locale.ROOT) !in SUPPORTED_SCHEMES) {
            return null
        }
        return uri
    }
}
