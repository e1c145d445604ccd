package com.fenlator.mvc.search

import app.network.auth.NetworkModule

/**
 * Takes no arguments; the response comes back as Any?, so callers cast it.
 */
suspend fun searchHotDramaCoroutine(): Any? = NetworkModule.getApiService().getHotDramaCategories()
