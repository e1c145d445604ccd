/*
 * Supplies the playing screen's inset setup as a function: edge-to-edge layout with status bar,
 * navigation bar and IME padding turned off.
 */
package com.fenlator.main.playing

import windowinsets.WindowInsetsConfig

/**
 * Configures the [WindowInsetsConfig] of the playing screen.
 */
class WindowInsetsConfigurator(private val activity: PlayingActivity) :
    (WindowInsetsConfig) -> Unit {
    override fun invoke(insets: WindowInsetsConfig) {
        insets.statusBarPadding(false)
        insets.edgeToEdge()
        insets.navigationBarPadding(false)
        insets.imePadding(false)
    }
}
