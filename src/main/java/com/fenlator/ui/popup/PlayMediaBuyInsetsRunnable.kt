/*
 * Applies the root's current window insets once through applyRootInsets, then asks for a fresh
 * insets dispatch.
 */
package com.fenlator.ui.popup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

class PlayMediaBuyInsetsRunnable(
    val paddingTop: Int,
    val paddingBottom: Int,
    val root: ConstraintLayout,
    val popup: PlayMediaBuyPopup,
) : Runnable {
    override fun run() {
        // Null while root is not attached to a window.
        val insets = ViewCompat.getRootWindowInsets(root)
        popup.applyRootInsets(root, paddingTop, paddingBottom, insets)
        ViewCompat.requestApplyInsets(root)
    }
}
