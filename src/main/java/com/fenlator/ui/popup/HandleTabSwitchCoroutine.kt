package com.fenlator.ui.popup

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import scopes.PopupScopes

/* 切换页签后稍作延迟，再取该页签对应的 fragment 并在弹窗的协程作用域中继续处理 */
suspend fun handleTabSwitchCoroutine(
    popup: PlayMediaBuyPopup,
    position: Int
) {
    // The short wait comes before the fragment lookup; a null fragment for this position means
    // nothing is launched.
    delay(100L)
    popup.getProductFragment(position)
        .takeIf { it != null }
        ?.let { fragment ->
            PopupScopes.scopeOf(popup).launch {
                playMediaBuyContinuation(popup, position, fragment)
            }
        }
}
