package com.fenlator.mvc.feed.home.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.MediaItem
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlaybackStatus
import com.fenlator.service.PlayerController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** The player's queue; holds an empty list while no player exists. */
    fun songList(): LiveData<List<MediaItem>> = player?.session ?: MutableLiveData(emptyList())

    /** The playing position in milliseconds as it is now; 0 while no player exists. */
    @Suppress("UNCHECKED_CAST")
    fun positionLive(): StateFlow<Long> = (player?.positionFlow as StateFlow<Long>?) ?: MutableStateFlow(0L)

    /** Hands [status] to the player ([PlayerController.setPlaybackStatus]), when there is one. */
    fun setPlaybackStatus(status: PlaybackStatus) {
        player?.setPlaybackStatus(status)
    }
}

/** The state [FeedPlayerViewModel.serviceState] holds now; null while there is no player. */
internal val Flow<PlaybackState>.value: PlaybackState?
    get() = (this as? StateFlow<PlaybackState>)?.value
