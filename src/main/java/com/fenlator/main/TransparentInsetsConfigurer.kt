/*
 * Sets fitsSystemWindows and a transparent status bar. The companion instance lets callers share
 * one configurer.
 */
package com.fenlator.main

import android.graphics.Color
import com.gyf.immersionbar.ImmersionBar

/** 关闭 edgeToEdge 并将状态栏颜色设为透明。 */
class TransparentInsetsConfigurer : (ImmersionBar) -> Unit {

    override fun invoke(config: ImmersionBar) {
        config.fitsSystemWindows(true)
        config.statusBarColorInt(Color.TRANSPARENT)
    }

    companion object {
        val instance = TransparentInsetsConfigurer()
    }
}
