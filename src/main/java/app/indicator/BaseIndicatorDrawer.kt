package app.indicator

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.indicatorconfig.IndicatorOptions

/**
 * Lays the [IndicatorOptions.pageSize] slots out in one row from the left, [sliderGap] apart,
 * the current one [checkedSliderWidth] wide and the others [normalSliderWidth]; each drawer
 * paints one slot in its own shape.
 */
abstract class BaseIndicatorDrawer(val options: IndicatorOptions) : IndicatorDrawer {

    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        var left = 0f
        for (i in 0 until options.pageSize) {
            val checked = i == options.currentPosition
            val width = if (checked) options.checkedSliderWidth else options.normalSliderWidth
            paint.color = if (checked) options.checkedSliderColor else options.normalSliderColor
            drawSlot(canvas, RectF(left, 0f, left + width, options.sliderHeight))
            left += width + options.sliderGap
        }
    }

    /** Paints one slot inside [bounds] with [paint]. */
    protected abstract fun drawSlot(canvas: Canvas, bounds: RectF)
}
