/*
 * Returns whatever the popup's findViewById gives for R.id.img, typed as FrameLayout.
 */
package com.fenlator.ui.popup

import android.widget.FrameLayout
import com.fenlator.R

class PlayMediaBuyFrameFinder(
    private val popup: PlayMediaBuyPopup,
) : () -> FrameLayout? {
    override fun invoke(): FrameLayout? = popup.findViewById(R.id.img)
}
