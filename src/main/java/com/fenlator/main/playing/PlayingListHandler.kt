package com.fenlator.main.playing

import com.fenlator.service.PlayerController

class PlayingListHandler(
    private val activity: PlayingActivity,
    private val playerController: PlayerController,
) : (List<*>?) -> Unit {
    /**
     * The emitted list is ignored, and state is taken from playerController instead.
     */
    override fun invoke(list: List<*>?) {
        // Only reads the current item and the speed options; nothing is updated here.
        val mediaItem = playerController.currentSong.value
        val speeds = PlayingActivity.playbackSpeeds
    }
}
