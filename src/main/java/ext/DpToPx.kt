package ext

import android.content.Context

/** This dp value in pixels on the system display. */
val Float.dpToPx: Int
    get() = com.blankj.utilcode.util.SizeUtils.dp2px(this)

/** [dp] in pixels on [context]'s display. */
fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
