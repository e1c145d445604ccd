/*
 * Callable that returns another of the pre-order popup's TextViews, looked up by a fixed resource
 * id.
 */
package com.fenlator.ui.popup

import android.widget.TextView

class PreOrderPopupTextLookup2(private val popup: PreOrderPopup) : () -> TextView {
    override fun invoke(): TextView {
        return popup.findViewById(2131363361)
    }
}
