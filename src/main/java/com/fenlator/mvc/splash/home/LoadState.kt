package com.fenlator.mvc.splash.home

/**
 * What the splash screen does with the view model's domain state.
 */
enum class LoadState {
    JUMP_TO_MAIN,
    SHOW_ERROR
}
