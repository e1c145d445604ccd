package com.fenlator.mvc.search

import app.settings.AppSettings
import stubs.backend.BackendStandIn

/**
 * One stand-in for the tests that reach SearchService, DiscoverApi, DramaApi or CustomerServiceApi: each keeps the base URL of
 * its first use for the rest of the process, so these tests share one server.
 */
object SearchStandIn {
    val server: BackendStandIn by lazy { BackendStandIn.start() }

    /** The stand-in, with the app pointed at it as the stored api_domain does. */
    fun use(): BackendStandIn = server.also { AppSettings.apiDomain = it.baseUrl() }
}
