/*
 * Maps each PlaybackStatus from isPlayingFlow onto the mode button's image level through its order
 * value.
 */
package com.fenlator.main.playing

import com.fenlator.service.PlaybackStatus
import kotlinx.coroutines.flow.collectLatest

/** PlayingActivity 业务逻辑收集：播放状态收集 */
internal suspend fun PlayingActivity.collectPlayState() {
    playerService.isPlayingFlow.collectLatest { state ->
        binding.controls.modeButton.setImageLevel((state as PlaybackStatus).order)
    }
}
