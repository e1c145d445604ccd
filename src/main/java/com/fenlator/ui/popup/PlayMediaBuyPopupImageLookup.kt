/*
 * Callable that returns the popup's ImageView found by a fixed resource id.
 */
package com.fenlator.ui.popup

import android.widget.ImageView

class PlayMediaBuyPopupImageLookup(private val popup: PlayMediaBuyPopup) : () -> ImageView {
    override fun invoke(): ImageView {
        return popup.findViewById(2131364660)
    }
}
