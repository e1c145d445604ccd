/*
 * Calls compatibilityUserInfo on each user-state emission, ignoring the emitted value; run
 * suspends while collection continues.
 */
package com.fenlator.mvc.discover.playlist.detail

import kotlinx.coroutines.flow.collectLatest

/** 用户信息收集任务，负责收集用户信息变化并更新UI */
class UserInfoCollectJob(private val fragment: PlaylistDetailFragment) {
    suspend fun run() {
        fragment.userService.currentUserState().collectLatest {
            fragment.compatibilityUserInfo()
        }
    }
}
