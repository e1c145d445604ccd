/*
 * Mirrors each buffering percentage onto the seek bar's secondary progress, scaled to the bar's
 * max: 40 with a max of 200000 gives 80000.
 */
package com.fenlator.main.playing

import com.fenlator.service.PlayerController
import kotlinx.coroutines.flow.collectLatest

/** 初始化 PlayingActivity 数据收集：缓冲进度收集 */
internal suspend fun PlayingActivity.collectInitDataBuffer(playerController: PlayerController) {
    playerController.bufferingFlow.collectLatest { buffered ->
        binding.controls.seekBar.secondaryProgress = binding.controls.seekBar.max * (buffered as Int) / 100
    }
}
