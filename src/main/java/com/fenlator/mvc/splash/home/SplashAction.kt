package com.fenlator.mvc.splash.home

/**
 * The splash screen's reaction to a load state, after the large-screen rule is applied.
 */
enum class SplashAction {
    HIDE_STATE_UI,
    START_FIXED_DELAY,
    JUMP_TO_MAIN,
    SHOW_ERROR
}
