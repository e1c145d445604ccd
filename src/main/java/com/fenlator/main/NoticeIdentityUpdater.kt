/*
 * Asks the view model to refresh notices, passing true.
 */
package com.fenlator.main

/**
 * 更新通知身份：通过 viewModel 刷新通知数据。
 */
class NoticeIdentityUpdater(private val activity: MainActivity) {

    suspend fun updateNoticeIdentity() {
        activity.viewModel.refreshNotices(true)
    }
}
