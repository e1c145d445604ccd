package com.fenlator.main.home.viewmodel

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun MainViewModel.refreshOnlineData() {
    loadingState.value = true
    // If either load throws, the other is cancelled and loadingState stays true.
    coroutineScope {
        awaitAll(
            async { loadHomeNav() },
            async { refreshNotices(isEnglish = true) }
        )
    }
    loadingState.value = false
}
