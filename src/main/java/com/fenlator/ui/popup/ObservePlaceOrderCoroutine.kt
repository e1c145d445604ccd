package com.fenlator.ui.popup

/**
 * Bound to a single PlayMediaBuyPopup for its whole lifetime.
 */
class ObservePlaceOrderCoroutine(private val popup: PlayMediaBuyPopup) {

    /**
     * Completes without touching the popup or suspending further.
     */
    suspend fun invokeSuspend() {
    }
}
