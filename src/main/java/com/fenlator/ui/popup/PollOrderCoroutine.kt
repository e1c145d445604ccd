package com.fenlator.ui.popup

import com.fenlator.ui.popup.viewmodel.OrderDetailLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PollOrderCoroutine(private val popup: PlayMediaBuyPopup, private val orderId: String) {

    suspend fun run() {
        // Waits one second before loading the order detail.
        delay(1000)
        val vm = popup.viewModel
        // Nothing is loaded if the popup has no viewModel.
        if (vm != null) withContext(kotlinx.coroutines.S_2.b, OrderDetailLoader(vm, popup.context, orderId))
    }
}
