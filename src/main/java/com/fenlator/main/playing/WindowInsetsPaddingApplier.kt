package com.fenlator.main.playing

import androidx.core.view.WindowInsetsCompat

/**
 * Applies the status bar, navigation bar and display cutout insets as
 * padding on all four sides of the playing screen's content view.
 */
class WindowInsetsPaddingApplier(private val activity: PlayingActivity) :
    (WindowInsetsCompat) -> Unit {
    override fun invoke(insets: WindowInsetsCompat) {
        // Combining the types takes the largest inset per side, so a cutout deeper than the status
        // bar still wins.
        val systemBarsInsets = insets
            .getInsets(
                WindowInsetsCompat.Type.statusBars() or
                WindowInsetsCompat.Type.navigationBars() or
                WindowInsetsCompat.Type.displayCutout()
            )
        // Replaces any existing padding each time insets are dispatched.
        activity.binding.contentLayout.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
    }
}
