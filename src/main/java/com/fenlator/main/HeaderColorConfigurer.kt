/*
 * Colors the status bar with headerColor without fitting system windows, and picks dark status-bar
 * text when the color's weighted luminance is light.
 */
package com.fenlator.main

import android.graphics.Color
import com.gyf.immersionbar.ImmersionBar

/** 根据 headerColor 配置状态栏。 */
class HeaderColorConfigurer(private val headerColor: Int) : (ImmersionBar) -> Unit {

    override fun invoke(config: ImmersionBar) {
        config.fitsSystemWindows(false)
        config.statusBarColorInt(headerColor)
        
        // 根据 headerColor 的亮度设置状态栏外观
        val red = Color.red(headerColor)
        val green = Color.green(headerColor)
        val blue = Color.blue(headerColor)
        
        // 计算亮度 (0-1)
        val luminance = (0.299 * red + 0.587 * green + 0.114 * blue) / 255.0
        
        // 亮度不低于 0.5 视为浅色背景
        val isLightBackground = luminance >= 0.5
        // White (255,255,255) gives 1.0 and dark text; pure red gives 0.299, which is below 0.5,
        // so the text stays light.
        config.statusBarDarkFont(isLightBackground)
    }
}
