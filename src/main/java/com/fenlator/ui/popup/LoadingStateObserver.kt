/*
 * Shows loadingView while the loading flow emits true and removes it from layout on false,
 * suspending while collecting.
 */
package com.fenlator.ui.popup

import android.view.View

/**
 * 观察加载状态
 */
internal suspend fun PlayMediaBuyPopup.observeLoadingState() {
    getBuyViewModel()?.loadingState?.collect { isVisible ->
        loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
