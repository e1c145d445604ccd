/*
 * Hooks into the danmaku DrawHandler callbacks; only prepared does work, asking the view model for
 * the barrage list of the current song's chapter.
 */
package com.fenlator.main.playing

import com.fenlator.utils.MediaUtils
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer

class PlaybackTickListener(private val activity: PlayingActivity) : DrawHandler.Callback {
    override fun danmakuShown(danmaku: BaseDanmaku) {
    }
    
    override fun updateTimer(timer: DanmakuTimer) {
    }

    override fun drawingFinished() {
    }

    override fun prepared() {
        // With no current song, nothing is requested.
        val currentSong = activity.playerService.getCurrentSong().value ?:return
        activity.danMuViewModel.loadBarrageList(MediaUtils.getChapterId(currentSong))
    }

}
