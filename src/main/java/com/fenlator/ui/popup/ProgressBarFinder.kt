/*
 * Returns the buy popup's progress bar, looked up by id on each invocation.
 */
package com.fenlator.ui.popup

import com.fenlator.R
import android.widget.ProgressBar


class ProgressBarFinder(private val popup: PlayMediaBuyPopup) : () -> ProgressBar {
    override fun invoke(): ProgressBar {
        return popup.findViewById(R.id.pb)
    }
}
