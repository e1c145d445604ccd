package com.fenlator.ui.popup

/**
 * Bound to a single PlayDramaBuyCoinPopup for its whole lifetime.
 */
class ObservePlaceOrderCoroutine(private val popup: PlayDramaBuyCoinPopup) {

    /**
     * Completes without touching the popup or suspending further.
     */
    suspend fun invokeSuspend() {
    }
}
