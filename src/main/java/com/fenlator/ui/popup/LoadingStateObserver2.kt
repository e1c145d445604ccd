package com.fenlator.ui.popup

class LoadingStateObserver2(private val popup: PlayMediaBuyPopup) {
    /**
     * Returns immediately without suspending, and no loading flow is collected here.
     */
    suspend fun observe() {
        // Nothing is collected for the loading state.
    }
}
