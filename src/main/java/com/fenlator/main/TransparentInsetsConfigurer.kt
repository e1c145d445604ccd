package com.fenlator.main

import android.graphics.Color
import insets.InsetsConfig

/** 关闭 edgeToEdge 并将状态栏颜色设为透明。 */
class TransparentInsetsConfigurer : (InsetsConfig) -> Unit {

    override fun invoke(config: InsetsConfig) {
        config.edgeToEdge(false)
        config.statusBarColor(Color.TRANSPARENT)
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every call.
         */
        val instance = TransparentInsetsConfigurer()
    }
}
