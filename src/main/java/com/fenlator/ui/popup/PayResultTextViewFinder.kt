/*
 * Looks up the pay result popup's TextView by id each time it is invoked.
 */
package com.fenlator.ui.popup

import android.widget.TextView
import com.fenlator.R

class PayResultTextViewFinder(private val popup: PayResultPopup) : Function0<TextView> {
    override fun invoke(): TextView {
        return popup.findViewById(R.id.popPayResultText)
    }
}
