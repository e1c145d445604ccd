/*
 * Waits 100 ms after a tab switch, then passes that tab's fragment to onTabShown. Nothing happens
 * if getFragmentAt returns null.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.delay

/* 切换页签后稍作延迟，再取该页签对应的 fragment 并在弹窗的协程作用域中继续处理 */
suspend fun handleTabSwitchCoroutine(
    popup: PlayMediaBuyPopup,
    position: Int
) {
    delay(100L)
    popup.getFragmentAt(position)
        .takeIf { it != null }
        ?.let { fragment ->
            popup.onTabShown(position, fragment)
        }
}
