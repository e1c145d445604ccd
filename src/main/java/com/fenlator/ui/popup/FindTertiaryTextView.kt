/*
 * A function object that returns the popup's tv_cancel view, typed as a nullable TextView, on each
 * call.
 */
package com.fenlator.ui.popup

import android.widget.TextView
import com.fenlator.R

class FindTertiaryTextView(
    private val popup: PlayMediaBuyPopup
) : () -> TextView? {

    override fun invoke(): TextView? {
        return popup.findViewById(R.id.tv_cancel)
    }

}
