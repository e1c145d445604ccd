package com.fenlator.customer.service.v3

import com.fenlator.ai.companion.AiCompanionEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The realtime sockets of the support chat and the AI companion connect to the app's API host. */
class RealtimeSocketUrlTest {

    /** The socket ticket's URL is moved onto the stored API domain, secure when it is, with the ticket and last sequence. */
    @Test
    fun supportSocketUrlUsesTheApiDomainAndTheTicket() {
        // The chat passes the stored API domain (AppSettings.baseUrl) as base and as fallback.
        val domain = "https://api.example.com/"
        assertEquals("wss://api.example.com/v3/customer-service/ws?site=1&v=3&ticket=t-9&lastSequence=42",
            WebSocketUrlBuilder.buildWebSocketUrl("ws://rt.internal:9000/v3/customer-service/ws?site=1", domain, domain, "t-9", 42L))
        assertEquals("ws://127.0.0.1:8080/ws?v=3&ticket=t-1&lastSequence=0",
            WebSocketUrlBuilder.buildWebSocketUrl("/ws", "http://127.0.0.1:8080", "http://127.0.0.1:8080", "t-1", 0L))
        // With no usable API domain an absolute ticket URL is kept.
        assertEquals("wss://rt.example/ws?v=3&ticket=t-2&lastSequence=3",
            WebSocketUrlBuilder.buildWebSocketUrl("https://rt.example/ws", "", "https://fallback.example", "t-2", 3L))
    }

    /** A ticket URL given as a path without its leading slash is put on the API domain. */
    @Test
    fun supportSocketPathWithoutLeadingSlashIsPutOnTheApiDomain() {
        assertEquals("wss://api.example.com/v3/customer-service/ws?v=3&ticket=t-3&lastSequence=7",
            WebSocketUrlBuilder.buildWebSocketUrl("v3/customer-service/ws", "https://api.example.com/", "https://api.example.com/", "t-3", 7L))
    }

    /** Only an absolute http(s) or ws(s) address with a host is taken as a base for the AI chat socket. */
    @Test
    fun aiSocketBaseMustBeAnAbsoluteWebAddress() {
        assertEquals("api.example.com", AiCompanionEndpoints.parseEndpointUrl(" wss://api.example.com/v3 ")?.host)
        for (bad in listOf(null, " ", "/v3/ai-chat", "ftp://api.example.com", "https://", "not a url")) {
            assertNull(bad, AiCompanionEndpoints.parseEndpointUrl(bad))
        }
    }
}
