package com.fenlator.ext

/**
 * The log helpers of ToastUtils2 and the library's short toast, under the name that the splash
 * and popup code calls.
 */
object ToastUtils {
    @JvmStatic
    fun logInfo(tag: Any?) = ToastUtils2.logInfo(tag)

    @JvmStatic
    fun logDebug(tag: Any?) = ToastUtils2.logDebug(tag)

    @JvmStatic
    fun showShort(text: CharSequence?) = com.blankj.utilcode.util.ToastUtils.showShort(text)
}
