/*
 * A function object that returns the popup's v_3 view, typed as a nullable TextView, on each call.
 */
package com.fenlator.ui.popup

import android.widget.TextView
import com.fenlator.R

class FindPrimaryTextView(
    private val popup: PlayMediaBuyPopup
) : () -> TextView? {

    override fun invoke(): TextView? {
        return popup.findViewById(R.id.v_3)
    }

}
