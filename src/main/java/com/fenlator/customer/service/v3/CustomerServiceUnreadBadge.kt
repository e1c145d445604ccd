package com.fenlator.customer.service.v3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The unread count of customer-service replies, for badges; refreshed from the server on demand. */
object CustomerServiceUnreadBadge {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val mutableCount = MutableStateFlow(0L)
    val count: StateFlow<Long> = mutableCount

    /** Reads the unread summary again; a failed read keeps the last count. */
    fun refresh() {
        scope.launch {
            runCatching { CustomerServiceV3Repository().unreadSummary() }
                .onSuccess { mutableCount.value = it.totalUnread }
        }
    }
}
