package com.fenlator.mvc.splash.home.viewmodel

import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStandIn
import java.net.ConnectException
import java.net.ServerSocket

/** A candidate API domain is taken only when its host accepts a connection; a closed port fails the probe. */
class ApiDomainProbeTest {

    @Test
    fun probeAcceptsALiveDomainOnly() {
        val server = BackendStandIn.start()
        try {
            assertTrue(serviceAvailabilityCheck(server.baseUrl()))
        } finally {
            server.stop()
        }
        val closedPort = ServerSocket(0).use { it.localPort }
        val refused = runCatching { serviceAvailabilityCheck("http://127.0.0.1:$closedPort") }
        assertTrue(refused.exceptionOrNull() is ConnectException)
    }
}
