/*
 * Listens to the player service's event flow for the activity and resumes the danmaku view when
 * danmaku is enabled and the emitted state is the StoppedState singleton.
 */
package com.fenlator.main.playing

import android.util.Log
import com.blankj.utilcode.util.LogUtils
import com.fenlator.service.PlaybackState
import kotlinx.coroutines.flow.collectLatest
import app.settings.AppSettings

internal suspend fun collectPlayStateDanmaku(activity: PlayingActivity) {
    // collectLatest cancels an unfinished block when a newer state arrives, and this call suspends
    // until its coroutine is cancelled.
    activity.playerService.eventFlow.collectLatest { playState ->
        val tag = activity.tag
        playState.toString()
        LogUtils.d(tag)
        if (AppSettings.playerDanmakuEnabled && playState == PlaybackState.StoppedState.INSTANCE) {
            val str: String = activity.tag.orEmpty()
            Log.i(str, "playState.collectLatest:  开始播放")
            activity.danmakuView?.resume()
        }
    }
}
