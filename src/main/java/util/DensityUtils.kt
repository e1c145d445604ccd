package util

import com.blankj.utilcode.util.SizeUtils

/**
 * dp to pixel conversion on the system display metrics.
 */
object DensityUtils {
    fun dp(value: Float): Int = SizeUtils.dp2px(value)

    fun dpToPx(value: Float): Int = SizeUtils.dp2px(value)

    fun dp2px(value: Float): Int = SizeUtils.dp2px(value)
}
