/*
 * Shows each non-null message from the view model's toast flow as a toast, skips null emissions,
 * and suspends while collecting.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2

/**
 * 观察错误状态
 */
internal suspend fun PlayMediaBuyPopup.observeErrorState() {
    getBuyViewModel()?.toastFlow?.collect { errorMsg ->
        errorMsg?.let {
            ToastUtils2.showToast(it)
        }
    }
}
