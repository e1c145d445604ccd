package app.indicator

import android.graphics.Canvas
import android.graphics.RectF
import app.indicatorconfig.IndicatorOptions

/** Slots drawn as flat dashes filling their bounds. */
class DashIndicatorDrawer(options: IndicatorOptions) : BaseIndicatorDrawer(options) {
    override fun drawSlot(canvas: Canvas, bounds: RectF) {
        canvas.drawRect(bounds, paint)
    }
}
