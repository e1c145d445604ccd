package app.util

import androidx.core.graphics.ColorUtils

/** Contrast checks for text on a background colour (relative luminance and contrast ratio). */
object ColorContrastUtils {
    @JvmStatic
    fun luminance(color: Int): Double = ColorUtils.calculateLuminance(color)

    @JvmStatic
    fun contrast(foreground: Int, background: Int): Double = ColorUtils.calculateContrast(foreground, background)

    /** Moves [color] by [ratio] towards [target]. */
    @JvmStatic
    fun blend(color: Int, ratio: Float, target: Int): Int = ColorUtils.blendARGB(color, target, ratio)
}
