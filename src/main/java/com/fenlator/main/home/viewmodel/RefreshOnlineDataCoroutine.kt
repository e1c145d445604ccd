/*
 * Sets the loading flag, then runs fetchNavItems and a forced refreshNotices concurrently, waiting
 * for both before clearing the flag.
 */
package com.fenlator.main.home.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun MainViewModel.refreshOnlineData() {
    _loading.value = true
    coroutineScope {
        awaitAll(
            async { fetchNavItems() },
            async { refreshNotices(forceRefresh = true) }
        )
    }
    _loading.value = false
}
