/*
 * Keeps the PlayMediaBuyPopup it is built with. Its suspending invokeSuspend has no statements and
 * returns at once.
 */
package com.fenlator.ui.popup

class ObserveProductListCoroutine(private val popup: PlayMediaBuyPopup) {

    suspend fun invokeSuspend() {
    }
}
