/*
 * Updates the action buttons each time the user info flow emits, and collectLatest cancels an
 * unfinished update when a newer value arrives.
 */
package com.fenlator.mvc.drama.detail

import kotlinx.coroutines.flow.collectLatest

class UserFlowContinuation(private val fragment: DramaDetailFragment) {
    suspend fun run() {
        fragment.userService.userInfoFlow().collectLatest {
            with(fragment) {
                updateActionButtons()
            }
        }
    }
}
