/*
 * After a one-second delay, loads the order's details through the popup's buy view model, doing
 * nothing if that model is null.
 */
package com.fenlator.ui.popup

import com.fenlator.ui.popup.viewmodel.OrderDetailLoader
import kotlinx.coroutines.delay

class PollOrderCoroutine(private val popup: PlayMediaBuyPopup, private val orderId: String) {

    suspend fun run() {
        delay(1000)
        val vm = popup.getBuyViewModel()
        if (vm != null) OrderDetailLoader(vm, popup.hostActivity, orderId).load()
    }
}
