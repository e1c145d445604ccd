/*
 * Process-wide holder that lazily creates one PlayerControllerImpl from the AudioFocusController
 * set on it, and tears both down again. obtainPlayer needs controller to be set first. Until then
 * it hands back a new NoOpPlayerController on each call, which keeps a few flows and live data but
 * ignores playback commands. releasePlayer clears the instance and the controller, stops
 * MusicService and resets the persisted playback settings, so the next obtainPlayer starts from
 * scratch.
 */
package com.fenlator.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import com.fenlator.ext.ToastUtils2
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.settings.AppSettings
import top.lanrolia.common.AppContainer

object PlayerHolder {

    private val TAG = PlayerHolder::class.simpleName

    /**
     * Read by obtainPlayer only while no player instance exists. Changing it later does not
     * replace an existing player.
     */
    @SuppressLint("StaticFieldLeak")
    var controller: AudioFocusController? = null

    /** The service's player: the same reference as [controller]. */
    var servicePlayer: AudioFocusController?
        get() = controller
        set(value) { controller = value }

    @SuppressLint("StaticFieldLeak")
    private var playerInstance: PlayerControllerImpl? = null

    /**
     * Loading flag that this module can write; loadingStateView exposes it read-only.
     */
    internal val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadingStateView: LiveData<Boolean> = loadingState

    /**
     * Returns the cached player, creating it on the first call that finds controller set. With no
     * controller, it returns an uncached no-op controller, so later calls try again.
     */
    fun obtainPlayer(database: MusicDatabase): PlayerController {
        if (playerInstance == null) {
            controller?.let {
                playerInstance = PlayerControllerImpl(it, database)
            } ?: return NoOpPlayerController()
        }
        return playerInstance!!
    }

    fun getPlayerOrNull(): PlayerStateSource? = playerInstance

    /**
     * Same result as getPlayerOrNull: null until obtainPlayer has created the player, and again
     * after releasePlayer.
     */
    fun controller(): PlayerStateSource? = getPlayerOrNull()

    /**
     * Sets loadingState.value directly, which LiveData allows only on the main thread. The player
     * is destroyed before its references are dropped and the service is stopped.
     */
    fun releasePlayer(context: Context) {
        playerInstance?.destroy()
        playerInstance = null
        controller = null
        loadingState.value = false
        val intent = Intent(context, MusicService::class.java)
        context.stopService(intent)
        // Reset the persisted playback state
        AppSettings.currentPlaybackOwnerUserId = 0L
        AppSettings.currentSongId = ""
        AppSettings.currentBusinessId = 0L
        AppSettings.lastPlayedDramaName = ""
        AppSettings.lastPlayedChapterJson = ""
        AppSettings.playMode = 0
        AppSettings.playbackSpeed = 1F
        // Removes every entry in the playback_resolved_urls preferences; apply writes the change
        // asynchronously.
        val prefs = AppContainer.getApplication().getSharedPreferences("playback_resolved_urls", Context.MODE_PRIVATE)
        prefs.edit().clear().apply()
        ToastUtils2.logDebug(TAG)
    }

    interface PlayerProvider {
        fun get(): PlayerController
    }

    class NoOpPlayerController : PlayerController {

        private val playlistFlow = MutableLiveData(emptyList<MediaItem>())
        private val currentItemLiveData = MutableLiveData<MediaItem?>(null)
        /**
         * Starts in the paused state, and nothing in this class changes it.
         */
        private val playStateFlow = MutableStateFlow<PlaybackState>(PlaybackState.PausedState.INSTANCE)
        private val progressFlow = MutableStateFlow(0L)

        private val errorFlow = MutableStateFlow(0)
        private val bufferingFlow = MutableStateFlow(0)
        private val positionFlow = MutableStateFlow(0L)
        private val isPlayingFlow = MutableStateFlow<PlaybackStatus>(PlaybackStatus.Idle.INSTANCE)
        private val playbackSpeedFlow = MutableStateFlow(1F)

        override fun getEventFlow(): StateFlow<PlaybackState> = playStateFlow
        override fun getPlaybackFlow(): MutableStateFlow<Long> = progressFlow
        override fun getErrorFlow(): MutableStateFlow<Int> = errorFlow
        override fun getBufferingFlow(): MutableStateFlow<Int> = bufferingFlow
        override fun getPositionFlow(): MutableStateFlow<Long> = positionFlow
        override fun getIsPlayingFlow(): MutableStateFlow<PlaybackStatus> = isPlayingFlow
        /**
         * Exposes the speed flow that setSpeed writes; it starts at 1.
         */
        override fun getDurationFlow(): MutableStateFlow<Float> = playbackSpeedFlow

        override fun getCurrentSong(): LiveData<MediaItem?> = currentItemLiveData
        override fun getSession(): MutableLiveData<List<MediaItem>> = playlistFlow

        /**
         * Offers speeds from 1.0 to 3.0 in steps of 0.25, capped at 2.0 for a local current item.
         * A local item gets 1.0 to 2.0 (five values); any other item gets all nine.
         */
        override fun getQueue(): ArrayList<Float> {
            val maxSpeed = if (isCurrentItemLocal()) 2.0F else 3.0F
            return listOf(1.0F, 1.25F, 1.5F, 1.75F, 2.0F, 2.25F, 2.5F, 2.75F, 3.0F)
                .filterTo(ArrayList()) { it <= maxSpeed }
        }

        override fun setPlaylist(items: ArrayList<MediaItem>) {}
        override fun appendItems(items: ArrayList<MediaItem>) {}
        override fun setQueue(songList: List<MediaItem>, song: MediaItem, positionMs: Long) {}

        override fun setCurrentItem(item: MediaItem) {
            currentItemLiveData.value = item
        }
        override fun playSong(song: MediaItem) {
            currentItemLiveData.value = song
        }

        override fun play() {}
        override fun pause() {}
        override fun next() {}
        override fun previous() {}
        override fun seekTo(positionMs: Long) {}
        override fun seekToIndex(index: Int) {}
        /**
         * Clamps the speed between 0.5 and the same cap getQueue uses. For example, 2.5 becomes
         * 2.0 for a local item and stays 2.5 otherwise.
         */
        override fun setSpeed(speed: Float) {
            playbackSpeedFlow.value = speed.coerceIn(
                0.5F,
                if (isCurrentItemLocal()) 2.0F else 3.0F
            )
        }

        /**
         * Stores the mode in the flow that getIsPlayingFlow returns.
         */
        override fun setRepeatMode(mode: PlaybackStatus) {
            isPlayingFlow.value = mode
        }

        override fun addItem(song: MediaItem) {}
        override fun addListener(listener: PlayerController.Callback) {}
        override fun removeListener(listener: PlayerController.Callback) {}
        override fun stop() {}
        override fun prepare() {}
        override fun release() {}
        override fun setUrl(mediaId: String) {}
        override fun isPrepared(): Boolean = false

        /**
         * The item counts as local only when its metadata has a positive file size and download
         * state 1. With no current item, it is not local.
         */
        private fun isCurrentItemLocal(): Boolean {
            val metadata = currentItemLiveData.value?.mediaMetadata ?: return false
            return MediaUtils.getFileSize(metadata) > 0L &&
                MediaUtils.getDownloadState(metadata) == 1
        }
    }
}
