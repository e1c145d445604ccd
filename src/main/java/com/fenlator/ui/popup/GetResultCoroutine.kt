/*
 * Launches a PollOrderCoroutine for the order on the IO dispatcher in the given scope, without
 * waiting for it to finish.
 */
package com.fenlator.ui.popup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GetResultCoroutine(private val popup: PlayMediaBuyPopup, private val orderId: String) {

    suspend fun run(lifecycleScope: CoroutineScope) {
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            PollOrderCoroutine(popup, orderId).run()
        }
    }
}
