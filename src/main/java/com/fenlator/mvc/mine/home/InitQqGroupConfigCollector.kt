package com.fenlator.mvc.mine.home

import com.fenlator.ext.logInfo

internal suspend fun MineFragment.initQqGroupConfigCollector() {
    // Null configs and emissions arriving while stopped are dropped, not replayed.
    viewModel.refreshFlow.flow.collect { config ->
        if (config != null && !isStopped) {
            logInfo(logTag)
            showQqGroup(config.groupNumber()!!, config.groupName() ?: "")
        }
    }
}
