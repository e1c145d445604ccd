package ui.transform

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

/**
 * 自定义PageTransformer
 * 实现页面在两侧缩小的功能
 */
class ScalePageTransformer : ViewPager2.PageTransformer {
    private var shrinkFactor = 0f // 缩小因子
    override fun transformPage(page: View, position: Float) {
        // 根据最小缩放比例调整缩小因子
        val minScale = 0.85f
        // minScale is fixed at 0.85, so this always picks 0.2.
        shrinkFactor = when {
            minScale >= 0.8 -> 0.2f
            minScale >= 0.6 -> 0.3f
            else -> 0.4f
        }

        // 设置缩放
        page.elevation = -abs(position)
        // Position 0.5 gives 1 - 0.1 = 0.9. Position 1 gives 0.8, which is then clamped up to
        // 0.85.
        val scale = 1.0f - abs(position * shrinkFactor)
        val clampedScale = max(scale, 0.85f)
        page.scaleX = clampedScale
        page.scaleY = clampedScale

        // 页面间距
        val marginPx = 0

        // 计算偏移，position 取正负用于左右偏移
        val offset = (1 - clampedScale) * (if (position > 0) -page.width else page.width)
        page.translationX = offset + position * (marginPx / 2).toFloat()
    }
}
