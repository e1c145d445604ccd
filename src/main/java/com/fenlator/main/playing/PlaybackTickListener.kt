package com.fenlator.main.playing

import ca.j_2.b_2
import com.fenlator.utils.MediaUtils
import da.a_2
import da.c_2

class PlaybackTickListener(private val activity: PlayingActivity) : b_2 {
    override fun b(danmaku: a_2) {
    }
    
    override fun a(timer: c_2) {
    }

    /**
     * Reloads the list for the current chapter; does nothing while no media item is current.
     */
    override fun c() {
        val currentSong = activity.playerService.currentMediaItem().value ?:return
        activity.danMuViewModel.loadBarrageList(MediaUtils.getChapterId(currentSong))
    }

}
