package com.fenlator.mvc.mine.home

import com.fenlator.ext.logInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import login.MemberData

internal suspend fun MineFragment.initQqGroupConfigCollector() {
    // Null configs and emissions arriving while stopped are dropped, not replayed.
    viewModel.refreshFlow.flow.collect { config ->
        if (config != null && !isStopped) {
            logInfo(logTag)
            showQqGroup(config.groupNumber()!!, config.groupName() ?: "")
        }
    }
}

/** The refreshed member answers that carry a QQ group, the ones the mine page shows a group for. */
internal val SharedFlow<MemberData>.flow: Flow<MemberData>
    get() = filter { it.groupNumber() != null }
