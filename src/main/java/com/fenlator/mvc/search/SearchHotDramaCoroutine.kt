package com.fenlator.mvc.search

import app.network.auth.NetworkModule

/**
 * Takes no arguments; the hot drama categories come back in the API's response envelope.
 */
suspend fun searchHotDramaCoroutine() = NetworkModule.getApiService().querySearchHotDramaCategory()
