/*
 * Returns whatever the popup's findViewById gives for R.id.motfa, as TextView.
 */
package com.fenlator.ui.popup

import android.widget.TextView
import com.fenlator.R

class RaffleTextFinder(
    private val popup: RafflePopup,
) : () -> TextView? {
    override fun invoke(): TextView? = popup.findViewById(R.id.motfa)
}
