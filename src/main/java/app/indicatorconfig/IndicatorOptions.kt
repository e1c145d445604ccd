package app.indicatorconfig

import android.graphics.Color

/**
 * How a page indicator looks and where it stands: [style] picks the drawer (2 dash, 4 round
 * rect, any other circle); [pageSize] slots, the [currentPosition] one drawn checked.
 * Sizes are in px.
 */
class IndicatorOptions {
    var style: Int = 0
    var pageSize: Int = 0
    var currentPosition: Int = 0
    var normalSliderWidth: Float = 16f
    var checkedSliderWidth: Float = 16f
    var sliderHeight: Float = 16f
    var sliderGap: Float = 16f
    var normalSliderColor: Int = Color.parseColor("#8C18171C")
    var checkedSliderColor: Int = Color.parseColor("#8C6C6D72")
}
