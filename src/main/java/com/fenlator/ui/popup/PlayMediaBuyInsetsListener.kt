/*
 * Forwards each window insets dispatch on root to the popup's applyRootInsets with the stored base
 * paddings. It returns the insets unchanged rather than consumed, so they still reach child views.
 */
package com.fenlator.ui.popup

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PlayMediaBuyInsetsListener(
    val paddingTop: Int,
    val paddingBottom: Int,
    val root: ConstraintLayout,
    val popup: PlayMediaBuyPopup,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        popup.applyRootInsets(root, paddingTop, paddingBottom, insets)
        return insets
    }
}
