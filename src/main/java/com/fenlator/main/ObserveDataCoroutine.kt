/*
 * Collects the unread customer-service count and toggles the badge on the tab at index 4 if the
 * bar has an extra tab, otherwise 3.
 */
package com.fenlator.main

import com.fenlator.customer.service.v3.CustomerServiceHelper
import kotlinx.coroutines.flow.collectLatest

class ObserveDataCoroutine(private val activity: MainActivity) {

    /**
     * 观察数据
     */
    suspend fun run() {
        // 监听客服未读消息数量
        CustomerServiceHelper.unreadStateFlow().collectLatest { unreadState ->
            activity.binding().bottomTabBar?.let { group ->
                val index = if (activity.hasExtraTab()) 4 else 3
                val hasUnread = unreadState.total > 0L
                val buttons = group.buttons
                // The bounds check makes a missing button list or a shorter bar a no-op instead of
                // a crash.
                if (buttons != null && index >= 0 && index < buttons.size) {
                    buttons[index]?.setBadgeVisible(hasUnread)
                }
            }
        }
    }
}
