package com.fenlator.utils

import android.content.Context

/**
 * Screen sizes and dp conversion from the context's display metrics.
 */
object ScreenUtils {
    /** [dp] in pixels, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** [dpToPx] under the name the QR code popup calls. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** The screen width in pixels. */
fun Context.getScreenWidthPx(): Int = ScreenUtils.getScreenWidth(this)
