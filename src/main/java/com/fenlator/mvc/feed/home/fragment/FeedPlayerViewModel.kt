package com.fenlator.mvc.feed.home.fragment

import androidx.lifecycle.ViewModel
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The feed page's view of the app's player. */
class FeedPlayerViewModel : ViewModel() {

    /** The app's player, handed over by the page. */
    var player: PlayerController? = null

    /** The player's playback state; nothing while no player exists yet. */
    fun serviceState(): Flow<PlaybackState> = player?.eventFlow ?: emptyFlow()
}
