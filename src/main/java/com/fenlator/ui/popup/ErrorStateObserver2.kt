package com.fenlator.ui.popup

class ErrorStateObserver2(private val popup: PlayMediaBuyPopup) {
    /**
     * Returns immediately without suspending, and no error flow is collected here.
     */
    suspend fun observe() {
        // Nothing is collected for the error state.
    }
}
