/*
 * Sizes a fill view to percent, on a 0 to 100 scale, of its container's measured width, when
 * posted after layout. For example, a 300px container with percent 40 gives 120px. A zero
 * container width changes nothing, and a negative result is set to 0.
 */
package com.fenlator.mvc.drama.detail.item

import android.view.View
import android.widget.FrameLayout

class ProgressWidthRunnable(
    val progressContainer: FrameLayout,
    val percent: Double,
    val progressFill: View
) : Runnable {
    override fun run() {
        val containerWidth = progressContainer.width
        if (containerWidth > 0) {
            val fillWidth = (containerWidth * percent / 100).toInt()
            val lp = progressFill.layoutParams
            lp.width = if (fillWidth < 0) 0 else fillWidth
            progressFill.layoutParams = lp
        }
    }
}
