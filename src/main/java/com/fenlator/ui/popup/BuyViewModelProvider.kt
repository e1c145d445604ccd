/*
 * Returns the buy view model for the popup it holds by calling
 * PlayMediaBuyPopup.provideBuyViewModel each time it is invoked.
 */
package com.fenlator.ui.popup

class BuyViewModelProvider(private val popup: PlayMediaBuyPopup) : Function0<Any?> {
    override fun invoke(): Any? {
        return PlayMediaBuyPopup.provideBuyViewModel(popup)
    }
}
