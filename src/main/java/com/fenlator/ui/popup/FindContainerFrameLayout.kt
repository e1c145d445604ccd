/*
 * A function object that returns the popup's selectContentLayout view, typed as a nullable
 * FrameLayout, on each call.
 */
package com.fenlator.ui.popup

import android.widget.FrameLayout
import com.fenlator.R

class FindContainerFrameLayout(
    private val popup: PlayMediaBuyPopup
) : () -> FrameLayout? {

    override fun invoke(): FrameLayout? {
        return popup.findViewById(R.id.selectContentLayout)
    }

}
