package com.fenlator.common

import android.content.Context
import com.blankj.utilcode.util.Utils

/** Strings read from resources, formatted with their arguments. */
object ResUtils {
    @JvmStatic
    fun getString(resId: Int): String = Utils.getApp().getString(resId)

    @JvmStatic
    fun getString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}
