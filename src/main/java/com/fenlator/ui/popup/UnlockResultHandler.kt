/*
 * Calls the popup's jiesuoCallBack with true only on success; a false result is ignored.
 */
package com.fenlator.ui.popup

class UnlockResultHandler(private val popup: PlayMediaBuyPopup) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            popup.jiesuoCallBack.invoke(true)
        }
    }
}
