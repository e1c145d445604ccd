/*
 * Each countdown tick starts a new result query for the order and records its job on the popup.
 */
package com.fenlator.ui.popup

import com.fenlator.utils.timer.CountdownTimer
import kotlinx.coroutines.launch

class OrderTimerCallback(
    private val popup: PlayMediaBuyPopup,
    private val orderId: String
) : CountdownTimer.OnTickListener {
    override fun onTick() {
        popup.resultJob = popup.coroutineScope.launch { GetResultCoroutine(popup, orderId).run(popup.coroutineScope) }
    }
}
