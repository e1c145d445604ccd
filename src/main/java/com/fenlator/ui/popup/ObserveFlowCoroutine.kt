/*
 * Suspends while collecting the popup's memberState flow and hands each value to an
 * UpdateCountCollector. Because it uses collectLatest, a newer value cancels an update that is
 * still running.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.flow.collectLatest

/**
 * 监听用户状态流。
 */
class ObserveFlowCoroutine(
    private val popup: PlayDramaBuyVipPopup,
) {

    suspend fun run() {
        val flow = popup.userService.memberState
        flow.collectLatest(UpdateCountCollector(popup)::emit)
    }
}
