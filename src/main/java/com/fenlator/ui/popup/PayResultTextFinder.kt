/*
 * Returns the result popup's description text view, looked up on every call.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import android.widget.TextView


class PayResultTextFinder(private val popup: PayResultPopup) : () -> TextView {
    override fun invoke(): TextView = popup.findViewById<TextView>(R.id.desc)
}
