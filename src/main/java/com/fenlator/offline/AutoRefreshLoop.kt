/*
 * Reloads the fragment's tasks without a loading indicator every two seconds, first after an
 * initial wait, until the scope is cancelled.
 */
package com.fenlator.offline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 自动刷新协程工作循环
 */
class AutoRefreshLoop(
    private val fragment: OfflineCacheFragment
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            delay(2000L)
            fragment.loadTasks(showLoading = false)
        }
    }
}
