package com.fenlator.mvc.feed.home.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

/** The feed page's view of the app's player. */
class FeedPlayerViewModel : ViewModel() {

    /** The app's player, handed over by the page. */
    var player: PlayerController? = null

    /** The player's playback state; nothing while no player exists yet. */
    fun serviceState(): Flow<PlaybackState> = player?.eventFlow ?: emptyFlow()

    /** The playing position in milliseconds. */
    @Suppress("UNCHECKED_CAST")
    fun progressFlow(): Flow<Long> = (player?.positionFlow as StateFlow<Long>?) ?: emptyFlow()

    /** The item the player is on; holds nothing while no player exists. */
    fun currentSong(): LiveData<MediaItem?> = player?.currentSong ?: MutableLiveData(null)

    /** The playing position in milliseconds, as [progressFlow]. */
    val progress: Flow<Long>
        get() = progressFlow()

    /** The item the player is on, as [currentSong]. */
    val currentSong: LiveData<MediaItem?>
        get() = currentSong()

    /** Stops the player, when there is one. */
    fun stop() {
        player?.stop()
    }

    /** The item the player is on, as [currentSong]. */
    val currentMediaItem: LiveData<MediaItem?>
        get() = currentSong()
}
