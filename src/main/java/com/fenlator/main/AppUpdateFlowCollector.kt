/*
 * Collects update results from the view model and, while the activity is alive, opens the update
 * popup for a qualifying result, or shows a latest-version toast when networkPromptShown was set.
 * That flag is reset to false after every result, including when the activity is finishing.
 */
package com.fenlator.main

import update.AppUpdateInfo
import appupdate.AppUpdateResult
import com.fenlator.R
import kotlinx.coroutines.flow.collectLatest

/**
 * 收集 updateFlow，检查版本更新信息并显示更新弹窗。
 */
class AppUpdateFlowCollector(private val activity: MainActivity) {

    private class AppUpdateHandler(private val activity: MainActivity) {
        fun handle(result: AppUpdateResult) {
            val hint = activity.networkPromptShown
            if (!activity.isDestroyed && !activity.isFinishing) {
                // A result qualifies only if canUpdate is true and the info is available, has a
                // non-blank message and has a versionCode above 3192; anything else leaves info
                // null.
                var info = result.info?.takeIf { result.canUpdate && it.isAvailable && it.message.isNotBlank() && it.versionCode > 3192L }?.let { AppUpdateInfo.fromResult(it, result.extra) }
                if (info != null) {
                    // Once pendingFlag is set, a later qualifying result reopens the popup only
                    // when the prompt flag was set.
                    if (activity.pendingFlag) {
                        if (hint) activity.openAppUpdatePopup(info)
                    } else {
                        activity.pendingFlag = true
                        activity.openAppUpdatePopup(info)
                    }
                } else if (hint) {
                    com.blankj.utilcode.util.ToastUtils.showShort(activity.getString(R.string.hint_latest_version))
                }
            }
            activity.networkPromptShown = false
        }
    }

    suspend fun collectUpdates() {
        val handler = AppUpdateHandler(activity)
        activity.viewModel.updateFlow.collectLatest { result -> handler.handle(result) }
    }
}
