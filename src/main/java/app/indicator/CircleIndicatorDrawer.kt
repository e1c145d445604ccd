/*
 * Turns each slot that the base drawer lays out into a filled circle.
 */
package app.indicator

import android.graphics.Canvas
import android.graphics.RectF
import app.indicatorconfig.IndicatorOptions

/** Slots drawn as dots, centred in their bounds. */
class CircleIndicatorDrawer(options: IndicatorOptions) : BaseIndicatorDrawer(options) {
    override fun drawSlot(canvas: Canvas, bounds: RectF) {
        // The radius is half the smaller side, so a 24×16 slot gets a radius of 8.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), minOf(bounds.width(), bounds.height()) / 2f, paint)
    }
}
