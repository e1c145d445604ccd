/*
 * Supplier that looks up an ImageView in the buy popup by a fixed resource id.
 */
package com.fenlator.ui.popup

import android.widget.ImageView

class PlayMediaBuyImageViewLookup(private val popup: PlayMediaBuyPopup) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return popup.findViewById<ImageView>(2131362970)
    }
}
