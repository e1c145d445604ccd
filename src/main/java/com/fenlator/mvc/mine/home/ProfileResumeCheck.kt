package com.fenlator.mvc.mine.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Suspends until the fragment is destroyed, so it needs its own coroutine.
 */
internal suspend fun MineFragment.profileResumeCheck() {
    // Runs each time the fragment itself reaches RESUMED
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        if (userService.isSessionActive()) {
            userService.navigateToLogin(requireActivity())
        }
    }
}
