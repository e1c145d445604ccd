package app.indicator

import android.graphics.Canvas

/** Draws a page indicator. */
interface IndicatorDrawer {
    fun draw(canvas: Canvas)
}
