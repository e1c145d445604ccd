/*
 * Loads home data: with a network, runs fetchNavItems and a non-forced refreshNotices
 * concurrently; without one, calls only refreshNavItems.
 */
package com.fenlator.main.home.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun MainViewModel.loadAllData() {
    if (hasNetwork()) {
        coroutineScope {
            awaitAll(
                async { fetchNavItems() },
                async { refreshNotices(forceRefresh = false) }
            )
        }
    } else {
        refreshNavItems()
    }
    // Reached once either branch has finished.
    _loading.value = false
}
