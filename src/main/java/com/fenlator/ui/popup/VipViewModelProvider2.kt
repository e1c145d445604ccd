/*
 * Returns the VIP view model for the popup it holds by calling
 * PlayMediaBuyPopup.provideVipViewModel each time it is invoked.
 */
package com.fenlator.ui.popup

class VipViewModelProvider2(private val popup: PlayMediaBuyPopup) : Function0<Any?> {
    override fun invoke(): Any? {
        return PlayMediaBuyPopup.provideVipViewModel(popup)
    }
}
