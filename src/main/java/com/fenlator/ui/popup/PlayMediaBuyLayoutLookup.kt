/*
 * Supplier that looks up a LinearLayout in the buy popup by a fixed resource id.
 */
package com.fenlator.ui.popup

import android.widget.LinearLayout

class PlayMediaBuyLayoutLookup(private val popup: PlayMediaBuyPopup) : () -> LinearLayout? {
    override fun invoke(): LinearLayout? {
        return popup.findViewById<LinearLayout>(2131363092)
    }
}
