/*
 * Logs the popup's logTag, sends true to jiesuoCallBack only on success, and then dismisses the
 * popup in either case.
 */
package com.fenlator.ui.popup

import com.fenlator.ext.ToastUtils2

class OnUnlockResultHandler(
    private val popup: PlayMediaBuyPopup
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        ToastUtils2.logInfo(popup.logTag)
        if (success) {
            popup.jiesuoCallBack.invoke(true)
        }
        popup.dismiss()
    }
}
