package com.fenlator.mvc.splash.home.viewmodel

import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL

/**
 * Blocking. Returns true once a TCP connection to the host opens within 3000 ms; a failed connect
 * throws instead of returning false.
 */
fun serviceAvailabilityCheck(domain: String): Boolean {
    // This is a blocking network operation
    val url = URL(domain)

    // Prefer port from URL, then scheme default, otherwise fail
    val port = when {
        url.port != -1 -> url.port
        url.defaultPort != -1 -> url.defaultPort
        else -> return false
    }

    // Using socket.connect for a lightweight connection check.
    // SocketTimeoutException is a subclass of IOException.
    val socket = Socket()
    try {
        socket.connect(InetSocketAddress(url.host, port), 3000) // 3 seconds timeout
    } finally {
        socket.close()
    }
    return true
}
