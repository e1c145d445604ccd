/*
 * Holds the v3 home screen colours as packed ARGB ints plus an isDark flag, and its companion
 * builds fixed light and dark palettes.
 */
package com.fenlator.mvc.home.v3

import android.graphics.Color

data class HomeV3Theme(
    val primaryColor: Int,
    val chromeColor: Int,
    val backgroundColor: Int,
    val cardColor: Int,
    val textColor: Int,
    val subTextColor: Int,
    val isDark: Boolean
) {
    companion object {
        /**
         * Color.parseColor turns each #AARRGGBB string into an int, primary and chrome share one
         * value, and cards use plain white.
         */
        fun defaultLight(): HomeV3Theme = HomeV3Theme(
            primaryColor = Color.parseColor("#FFFF5A6D"),
            chromeColor = Color.parseColor("#FFFF5A6D"),
            backgroundColor = Color.parseColor("#FFF7F8FB"),
            cardColor = Color.WHITE,
            textColor = Color.parseColor("#FF252733"),
            subTextColor = Color.parseColor("#FF8A8D99"),
            isDark = false
        )

        /**
         * Sets every field the light palette sets, again with matching primary and chrome, and
         * each call returns a new instance.
         */
        fun defaultDark(): HomeV3Theme = HomeV3Theme(
            primaryColor = Color.parseColor("#FFFF6B7A"),
            chromeColor = Color.parseColor("#FFFF6B7A"),
            backgroundColor = Color.parseColor("#FF111318"),
            cardColor = Color.parseColor("#FF1B1E24"),
            textColor = Color.parseColor("#FFEDEFF5"),
            subTextColor = Color.parseColor("#FF9CA3AF"),
            isDark = true
        )
    }
}
