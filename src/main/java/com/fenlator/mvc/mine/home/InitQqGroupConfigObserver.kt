/*
 * Shows the QQ group from the view model's member info only when it has a group number and the
 * fragment is not stopped. All other emissions are skipped.
 */
package com.fenlator.mvc.mine.home

import com.fenlator.ext.logInfo
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MineFragment.initQqGroupConfigObserver() {
    viewModel.memberInfoState.collectLatest { config ->
        logInfo(logTag)
        if (config?.groupNumber() == null) {
            return@collectLatest
        }
        if (isStopped) {
            return@collectLatest
        }
        logInfo(logTag)
        showQqGroup(config.groupNumber()!!, config.groupName() ?: "")
    }
}
