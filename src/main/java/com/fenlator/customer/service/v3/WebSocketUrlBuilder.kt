/*
 * Turns a server-given endpoint into a ws or wss URL that carries the ticket and the last
 * sequence. When the API base is valid, its scheme and host replace the endpoint's. Otherwise a
 * relative endpoint is resolved against the fallback base, and an absolute endpoint is kept as it
 * is. The https and wss schemes become wss, and anything else becomes ws.
 */
package com.fenlator.customer.service.v3

import java.net.URI

object WebSocketUrlBuilder {
    private val SUPPORTED_SCHEMES = setOf("http", "https", "ws", "wss")

    fun buildWebSocketUrl(
        endpointUrl: String,
        baseUrl: String?,
        fallbackBaseUrl: String,
        ticket: String,
        lastSequence: Long,
    ): String {
        var endpoint = URI(endpointUrl.trim())
        val apiBase = baseUrl.parseSupportedUri()
        val fallbackBase = fallbackBaseUrl.parseSupportedUri()
        // A blank endpoint path falls back to the base path and then to "/", and a leading slash
        // is added when one is missing.
        if (apiBase != null) {
            // Keep the endpoint's path, query and fragment but take scheme and authority from the API base.
            endpoint =
                URI(
                    apiBase.scheme,
                    apiBase.userInfo,
                    apiBase.host,
                    apiBase.port,
                    endpoint.path.orEmpty().ifBlank { apiBase.path.orEmpty().ifBlank { "/" } }
                        .let { if (it.startsWith("/")) it else "/$it" },
                    endpoint.query,
                    endpoint.fragment,
                )
        } else if (!endpoint.isAbsolute) {
            // Reached only for a relative endpoint; without a usable fallback there is no host, so
            // this fails at once.
            val resolvedFallback = fallbackBase
                ?: throw IllegalArgumentException("No valid WebSocket base URL")
            endpoint = resolvedFallback.resolve(endpoint)
        }

        val websocketScheme = when (endpoint.scheme?.lowercase()) {
            "https", "wss" -> "wss"
            else -> "ws"
        }
        // The endpoint's own query comes first: query a=1, ticket t and lastSequence 5 give
        // a=1&v=3&ticket=t&lastSequence=5.
        val params =
            buildList {
                endpoint.query?.takeIf { it.isNotBlank() }?.let(::add)
                add("v=3")
                add("ticket=$ticket")
                add("lastSequence=$lastSequence")
            }.joinToString("&")
        return URI(
            websocketScheme,
            endpoint.userInfo,
            endpoint.host,
            endpoint.port,
            endpoint.path.orEmpty().ifBlank { "/" },
            params,
            endpoint.fragment,
        ).toString()
    }

    /**
     * Returns null for null, blank, unparsable, relative, host-less or unsupported-scheme input,
     * so callers treat each of these as absent.
     */
    fun String?.parseSupportedUri(): URI? =
        this?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?.runCatching { URI(this) }
            ?.getOrNull()
            ?.takeIf { it.isAbsolute && !it.host.isNullOrBlank() && it.scheme?.lowercase() in SUPPORTED_SCHEMES }
}
