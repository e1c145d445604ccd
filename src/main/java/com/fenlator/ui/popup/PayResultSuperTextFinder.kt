/*
 * Looks up the result popup's message view as a SuperTextView each time it is invoked.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import com.coorchice.library.SuperTextView


class PayResultSuperTextFinder(private val popup: PayResultPopup) : () -> SuperTextView {
    override fun invoke(): SuperTextView {
        return popup.findViewById<SuperTextView>(R.id.msg)
    }
}
