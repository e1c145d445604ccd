/*
 * Styles one tab title of a MagicIndicator navigator: onSelected and onDeselected set colour and
 * sp text size, while onEnter and onLeave scale the view by how far the pager has moved.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A top-tab title: the selected title takes the selected colour and size, the others the normal
 * ones; while the pager moves the title scales between [minScale] and 1.
 */
class TabTitleView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), IPagerTitleView {
    var minScale = 0.75f
    var normalSize = 16f
    var selectedSize = 16f
    /**
     * Both colours stay 0, fully transparent, until their setters are called.
     */
    private var normalColor = 0
    private var selectedColor = 0

    fun setNormalColor(color: Int) {
        normalColor = color
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedSize)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        // Scale falls linearly from 1 at leavePercent 0 to minScale at 1; with minScale 0.75 and
        // leavePercent 0.5 it is 0.875.
        val scale = 1f + (minScale - 1f) * leavePercent
        scaleX = scale
        scaleY = scale
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        // This mirrors onLeave: enterPercent 0 gives minScale and 1 gives full size.
        val scale = minScale + (1f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }
}
