package insets

import android.graphics.Rect
import android.view.View

/**
 * Pads [view] by the window insets of the chosen types (status bars, navigation bars, IME) and
 * keeps the last applied insets in [padding].
 */
class InsetsApplier(
    val view: View,
    val statusBars: Boolean,
    val navigationBars: Boolean,
    val ime: Boolean,
) {
    val padding = Rect()
}
