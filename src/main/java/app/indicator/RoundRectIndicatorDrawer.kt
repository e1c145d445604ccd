package app.indicator

import android.graphics.Canvas
import android.graphics.RectF
import app.indicatorconfig.IndicatorOptions

/** Slots drawn as bars with fully rounded ends. */
class RoundRectIndicatorDrawer(options: IndicatorOptions) : BaseIndicatorDrawer(options) {
    override fun drawSlot(canvas: Canvas, bounds: RectF) {
        val radius = bounds.height() / 2f
        canvas.drawRoundRect(bounds, radius, radius, paint)
    }
}
