package com.fenlator.mvc.account.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Signing out ends the session here first, then tells the server in the background with the
 * trimmed token; a blank token skips the server, and a failed server call is only reported.
 */
class BestEffortLogoutTest {

    @Test
    fun localStateIsClearedBeforeTheServerIsTold() = runBlocking {
        val steps = mutableListOf<String>()
        val errors = mutableListOf<Throwable>()
        val coordinator = BestEffortLogoutCoordinator(CoroutineScope(Dispatchers.Unconfined),
            logoutRequest = { steps += "request" },
            clearLocalState = { steps += "clear" },
            logoutApi = { token -> steps += "server $token"; if (token == "bad") error("offline") },
            onError = { errors += it })

        coordinator.logout("  tok-1 ")
        assertEquals(listOf("request", "clear", "server tok-1"), steps)

        steps.clear()
        coordinator.logout(" \t")
        coordinator.logout(null)
        assertEquals(listOf("request", "clear", "request", "clear"), steps)

        coordinator.logout("bad")
        assertEquals("offline", errors.single().message)
    }
}
