package com.fenlator.ui.popup

class ComputePriceObserver(private val popup: PlayMediaBuyPopup) {
    /**
     * Returns immediately without suspending, and no price flow is collected here.
     */
    suspend fun observe() {
        // Nothing is collected for the computed price.
    }
}
