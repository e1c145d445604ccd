package com.fenlator.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.fenlator.service.report.ReportProcessor
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.settings.AppSettings
import top.lanrolia.common.AppContainer
import kotlin.coroutines.CoroutineContext

/**
 * The app's player: drives the service's [AudioFocusController] and publishes its state as flows
 * for the screens. Player events come back through [PlayerEventListener].
 */
class PlayerControllerImpl(
    val player: AudioFocusController,
    database: MusicDatabase,
    reportProvider: () -> ReportProcessor = ReportProviderLambda,
) : PlayerController, PlayerStateSource, CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    internal val tag: String = "PlayerControllerImpl"

    internal val queue = MediaQueueManager(player, database)
    internal val sessionState = PlaybackMonitor()
    internal val resultCodes = ResultCodes()

    internal val playStateFlow = MutableStateFlow<PlaybackState>(PlaybackState.PausedState.INSTANCE)
    internal val positionFlow = MutableStateFlow(0L)
    internal val lastPositionFlow = MutableStateFlow(0L)
    internal val currentIndexFlow = MutableStateFlow(0)
    private val errorFlow = MutableStateFlow(0)
    private val bufferingFlow = MutableStateFlow(0)
    internal val repeatModeFlow = MutableStateFlow<PlaybackStatus>(PlaybackStatus.Idle.INSTANCE)
    private val speedFlow = MutableStateFlow(1F)
    internal val _currentSongLive = MutableLiveData<List<MediaItem>>(emptyList())

    /** The item the progress reports are about: the one last applied. */
    internal val currentMedia = MutableLiveData<MediaItem?>(null)

    /** The report processor (the app's, from Hilt, unless given), through which progress reports go. */
    internal val reportRepository: ReportProcessor by lazy(reportProvider)

    /** Listening-progress reporter of this controller, built on first use. */
    internal val playbackReporter: PlaybackProgressReporter by lazy { ReporterFactoryLambda(this).invoke() }

    internal var keepPausedOnIdle = false
    internal var playWhenReady = false
    internal var skipNextTransition = false
    internal var ignoreNextPause = false
    internal var lastIndex = 0
    internal var lastMedia: MediaItem? = null
    internal var trialEndJob: Job? = null

    /** The move on to the next item after an item's end (resetPlayback), while that item resolves. */
    internal var nextItemJob: Job? = null

    /** Set on each move to another item, until the next progress tick. */
    internal var itemMoved = false

    /** Set once a failed item was resolved again and restarted. */
    internal var recovered = false

    /** Set when the end of the queue restarted playback at the next planned index. */
    internal var playbackEnded = false

    /**
     * The chain each item passes before it plays: PlayerInterceptorChain's interceptors
     * (MediaItemResolver, NeteasePlaybackUrlInterceptor) that are in the build. MediaItemResolver
     * (a completed offline file first) reads the offline repository, which is still out of the
     * build, so for now streamed items get their play URL and every other item is handed on.
     */
    internal val interceptorChain = InterceptorChain(listOf(NeteasePlaybackUrlInterceptor()), 0)

    private val sleepTimer: PlaybackSleepTimerManager = FlowControllerFactory(this).invoke()
    private val eventListener = PlayerEventListener(this)

    private val progressTicker = PlaybackProgressTicker(player)

    init {
        player.addListener(eventListener)
        // Every tick publishes the position and the buffered percentage and reports listening
        // progress, for as long as the controller lives.
        // The first tick on an item that playback moved to (touched or by the last one's end) has its
        // previous position on that item, so the last item's end never reads as this one's.
        launch { progressTicker.start(this@PlayerControllerImpl) { reportPlaybackTick(if (itemMoved) PlaybackProgressTick(it.position, it.position, it.isPlaying, it.positionChanged) else it); itemMoved = false; bufferingFlow.value = player.bufferedPercentage } }
    }

    override fun getEventFlow(): StateFlow<PlaybackState> = playStateFlow
    override fun getStateFlow(): StateFlow<Long> = sleepTimer.remainingMsFlow
    // Its callers (seek bar, time, play bars, trial remaining, danmaku) read it as the playing position.
    override fun getPlaybackFlow(): StateFlow<Long> = positionFlow
    override fun getPositionFlow(): StateFlow<Long> = positionFlow
    override fun getErrorFlow(): StateFlow<Int> = errorFlow
    override fun getBufferingFlow(): StateFlow<Int> = bufferingFlow
    override fun getIsPlayingFlow(): StateFlow<PlaybackStatus> = repeatModeFlow
    override fun getDurationFlow(): StateFlow<Float> = speedFlow

    override fun getCurrentSong(): LiveData<MediaItem?> = queue.currentSong
    override fun getSession(): MutableLiveData<List<MediaItem>> = _currentSongLive

    override fun getQueue(): ArrayList<Float> {
        // Speed options are capped at 2.0 for local items and 3.0 otherwise.
        val maxSpeed = maxSpeed()
        return listOf(1.0F, 1.25F, 1.5F, 1.75F, 2.0F, 2.25F, 2.5F, 2.75F, 3.0F)
            .filterTo(ArrayList()) { it <= maxSpeed }
    }

    override fun setPlaylist(songs: ArrayList<MediaItem>) {
        player.setMediaItems(songs)
        _currentSongLive.value = songs.toList()
        queue.replaceQueue(songs)
    }

    override fun appendItems(songs: ArrayList<MediaItem>) {
        player.addMediaItems(songs)
        _currentSongLive.value = _currentSongLive.value.orEmpty() + songs
        queue.replaceQueue(queue.currentQueue() + songs)
    }

    override fun addItem(song: MediaItem) {
        player.addMediaItem(song)
        _currentSongLive.value = _currentSongLive.value.orEmpty() + song
        queue.replaceQueue(queue.currentQueue() + song)
    }

    override fun setQueue(songs: List<MediaItem>, startSong: MediaItem, startPositionMs: Long) {
        val index = songs.indexOfFirst { it.mediaId == startSong.mediaId }.coerceAtLeast(0)
        _currentSongLive.value = songs
        // The queue keeps the songs on their own uris, so a song is resolved afresh whenever it plays.
        queue.replaceQueue(songs)
        // The start song is the current song from now on, before it is resolved and played; like
        // PlayingActivity.saveProgress's copies it carries its position, where a play bar seeks it.
        val start = songs.getOrNull(index) ?: startSong
        queue.replaceSongInQueue(start.buildUpon().setMediaMetadata(start.mediaMetadata.buildUpon().also { MediaUtils.setPlayPosition(it, startPositionMs) }.build()).build())
        // The start item passes the interceptor chain (a streamed item gets its play URL) before
        // the player gets the queue.
        launch { startResolvedPlayback(this@PlayerControllerImpl, index, songs.getOrNull(index) ?: startSong, songs, startPositionMs) }
    }

    // The item given (a copy that carries its play position, say) is the current item as given.
    override fun setCurrentItem(item: MediaItem) = queue.replaceSongInQueue(item)

    override fun playSong(song: MediaItem) {
        val index = (0 until player.mediaItemCount).firstOrNull { player.getMediaItemAt(it).mediaId == song.mediaId }
        if (index == null) {
            player.addMediaItem(song)
            _currentSongLive.value = _currentSongLive.value.orEmpty() + song
            queue.replaceQueue(queue.currentQueue() + song)
        }
        // The song (an unlocked copy, say) takes its queued one's place and becomes the current song.
        queue.replaceSongInQueue(song)
        // Resolved through the interceptor chain, then put in its place and started from 0.
        launch { startResolvedPlayback(this@PlayerControllerImpl, index ?: (player.mediaItemCount - 1), song, null, 0L) }
    }

    /** The one play/pause control (the player screen's and the play bars' play button): a playing item pauses. */
    override fun play() {
        if (player.isPlaying) pause() else resume()
    }

    /** Plays on (or starts) the current item; one that a stop left idle is prepared again first. */
    internal fun resume() {
        playWhenReady = true
        if (!isPrepared()) prepare()
        player.play()
    }

    override fun pause() {
        playWhenReady = false
        player.pause()
    }

    override fun next() {
        player.seekToNextMediaItem()
    }

    override fun previous() {
        player.seekToPreviousMediaItem()
    }

    override fun seekTo(positionMs: Long) {
        PlayerStateSource.Defaults.seekTo(this, positionMs)
    }

    override fun seek(positionMs: Long, fromUser: Boolean, force: Boolean) {
        player.seekTo(positionMs)
        positionFlow.value = positionMs
        if (force && !player.isPlaying) play()
    }

    // The callers hand on a position within the current item (ms, kept within Int range).
    override fun seekToIndex(index: Int) {
        seek(index.toLong(), true, false)
    }

    override fun setSpeed(speed: Float) {
        // Clamped to 0.5 up to the same cap as the speed options.
        val clamped = speed.coerceIn(0.5F, maxSpeed())
        player.setPlaybackSpeed(clamped)
        speedFlow.value = clamped
        AppSettings.playbackSpeed = clamped
    }

    // The mode's rank is the player's repeat mode: Idle plays in order, Loading repeats one, Ready all.
    override fun setRepeatMode(status: PlaybackStatus) {
        repeatModeFlow.value = status
        if (status.order in Player.REPEAT_MODE_OFF..Player.REPEAT_MODE_ALL) player.repeatMode = status.order
    }

    override fun setUrl(url: String) {
        val index = queue.indexOfMediaId(url)
        if (index >= 0) player.seekTo(index, 0L)
    }

    override fun isPrepared(): Boolean = player.playbackState != Player.STATE_IDLE

    override fun addListener(callback: PlayerController.Callback) {
        sessionState.listeners.add(callback)
    }

    override fun removeListener(callback: PlayerController.Callback) {
        sessionState.listeners.remove(callback)
    }

    override fun stop() {
        playWhenReady = false
        player.stop()
        playStateFlow.value = PlaybackState.IdleState.INSTANCE
    }

    override fun prepare() {
        player.prepare()
    }

    override fun release() {
        player.release()
    }

    override fun startSleepTimer(durationMs: Long) {
        sleepTimer.setTimer(durationMs, false)
    }

    fun cancelSleepTimer() {
        sleepTimer.cancelTimer()
    }

    /** Tears the controller down: timers, listener and coroutines; the service releases the player. */
    fun destroy() {
        sleepTimer.cancelTimer()
        trialEndJob?.cancel()
        trialEndJob = null
        player.removeListener(eventListener)
        sessionState.listeners.clear()
        cancel()
    }

    internal fun applySong(song: MediaItem?) {
        if (song == null) return
        AppSettings.currentSongId = song.mediaId
        currentMedia.value = song
        // The next queued item gets its play URL while this one plays, so the queue moves on to it.
        launch { resolveNextPlayerItem() }
    }

    /** The item shown before playback starts: the restored current song, else the player's. */
    internal val placeholderSong: MediaItem?
        get() = queue.currentSong.value ?: player.currentMediaItem

    /** Ends the playing session: the item reached its end, so the listeners hear of it. */
    internal fun flushSession() {
        sessionState.notifyListeners(tag)
    }

    internal fun prepareSong(song: MediaItem) {
        // A new item starts with no stored trial length; state 3 adopts it from the player.
        if (lastMedia?.mediaId != song.mediaId || MediaUtils.isFullAccess(song.mediaMetadata)) {
            sessionState.durationMs = 0L
        }
        sessionState.alreadyFired = false
        sessionState.suppressed = false
        itemMoved = true
        currentIndexFlow.value = player.currentMediaItemIndex
    }

    /**
     * Pauses a trial-only item when it reaches its stored length. [delayMs] overrides the time
     * left; null computes it from the player position.
     */
    internal fun scheduleTrialEnd(delayMs: Long?) {
        trialEndJob?.cancel()
        trialEndJob = null
        val trialMs = sessionState.durationMs
        if (trialMs <= 0 || !player.isPlaying) return
        val wait = delayMs ?: (trialMs - player.currentPosition)
        trialEndJob = launch {
            delay(wait.coerceAtLeast(0L))
            if (sessionState.tryTriggerEnd()) {
                pause()
                positionFlow.value = trialMs
                playStateFlow.value = PlaybackState.PausedState.INSTANCE
                sessionState.notifyListeners(tag)
            }
        }
    }

    /** Resolves the failed item again and restarts it from where it stopped. */
    internal suspend fun recoverPlaybackError(index: Int, item: MediaItem, error: PlaybackException, positionMs: Long) {
        RecoverPlaybackErrorJob(this, index, item, error, positionMs).run()
    }

    /** The item to play for [item]: what the interceptor chain answers, null when it answers no item. */
    suspend fun resolveForPlayback(item: MediaItem): MediaItem? = interceptorChain.proceed(item) as? MediaItem

    /** The queue's item at [index], resolved and put in the player's place; null without one. */
    suspend fun resolvePlayerItemAt(index: Int): MediaItem? {
        val item = queue.getSongAt(index) ?: return null
        return applyResolved(index, item)
    }

    /** The item after the current one, resolved; null at the end of the queue. */
    suspend fun resolveNextPlayerItem(): MediaItem? {
        val next = player.nextMediaItemIndex
        if (next == C.INDEX_UNSET) return null
        return resolvePlayerItemAt(next)
    }

    /** The player stopped at an item's end: the next queued item (as the repeat mode has it) is resolved and plays. */
    internal suspend fun playNextPlayerItem() {
        val next = player.nextMediaItemIndex
        if (resolveNextPlayerItem() == null) return
        player.seekToDefaultPosition(next)
        resume()
    }

    /** Resolves [item] and, when the chain changed it, replaces the player's item at [index]. */
    private suspend fun applyResolved(index: Int, item: MediaItem): MediaItem? {
        val resolved = resolveForPlayback(item) ?: return null
        if (resolved !== item && index in 0 until player.mediaItemCount) player.replaceMediaItem(index, resolved)
        return resolved
    }

    /** Resolves the item at [index] before it plays; false when there is none to play. */
    internal suspend fun prepareIndex(index: Int): Boolean = resolvePlayerItemAt(index) != null

    /** Returns once the player is ready to play. */
    internal suspend fun awaitPlaybackReady() {
        if (player.playbackState == Player.STATE_READY) return
        suspendCancellableCoroutine { cont ->
            val listener = object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState != Player.STATE_READY) return
                    player.removeListener(this)
                    if (cont.isActive) cont.resume(Unit)
                }
            }
            player.addListener(listener)
            cont.invokeOnCancellation { player.removeListener(listener) }
        }
    }

    /** The uri [song] plays from once resolved; null when it does not resolve. */
    internal suspend fun resolveSongUrl(song: MediaItem): Uri? = resolveForPlayback(song)?.localConfiguration?.uri

    /** Puts [item], now playing from [uri], in the player's place at [index]. */
    internal fun updateMediaItem(index: Int, uri: Uri, item: MediaItem) {
        val updated = item.buildUpon().setUri(uri).build()
        if (index in 0 until player.mediaItemCount) player.replaceMediaItem(index, updated)
    }

    internal fun getString(resId: Int, vararg args: Any): String =
        AppContainer.getApplication().getString(resId, *args)

    internal fun buildReportParams(scene: String, code: String): Map<String, String> = mapOf(
        "scene" to scene,
        "code" to code,
        "mediaId" to (player.currentMediaItem?.mediaId ?: ""),
    )

    companion object {
        /** The player's current item, resolved and put in its place; null without one. */
        @JvmStatic
        suspend fun resolveCurrentPlayerItem(controller: PlayerControllerImpl): MediaItem? {
            val index = controller.player.currentMediaItemIndex
            val item = controller.player.currentMediaItem ?: return null
            return controller.applyResolved(index, item)
        }

        /**
         * Resolves [item] and starts it at [index] from [positionMs]; with [songs] the player's
         * items become those songs first. False when the item does not resolve.
         */
        @JvmStatic
        suspend fun startResolvedPlayback(
            controller: PlayerControllerImpl,
            index: Int,
            item: MediaItem?,
            songs: List<MediaItem>?,
            positionMs: Long,
        ): Boolean {
            val target = item ?: controller.queue.getSongAt(index) ?: return false
            val resolved = controller.resolveForPlayback(target) ?: return false
            // What the user starts here is not a run past a held trial: its item and length are cleared,
            // so the transitions below don't restore the trial item.
            controller.lastMedia = null
            controller.sessionState.durationMs = 0L
            val player = controller.player
            if (songs != null) {
                player.setMediaItems(songs.mapIndexed { i, song -> if (i == index) resolved else song }, index, positionMs)
            } else {
                if (index in 0 until player.mediaItemCount) player.replaceMediaItem(index, resolved)
                player.seekTo(index, positionMs)
            }
            // The item started here plays, not the next one that an earlier item's end is still resolving,
            // nor the one after the item that the replace above passes through as it ends the old item.
            controller.nextItemJob?.cancel()
            // A trial-only item is held at its own end (as state 3 holds it) from the start, so a
            // seek to its end never runs into the next item, which is not resolved yet.
            if (!MediaUtils.isFullAccess(resolved.mediaMetadata) && MediaUtils.isTrialAccess(resolved.mediaMetadata)) player.repeatMode = 1
            player.prepare()
            controller.resume()
            return true
        }
    }

    private fun maxSpeed(): Float {
        // With no current item, the item counts as not local.
        val song = queue.currentSong.value ?: return 3.0F
        return if (MediaUtils.isLocalSong(song)) 2.0F else 3.0F
    }
}

/** Returns the controller to its start: position, index and trial state cleared. */
internal fun resetPlayback(controller: PlayerControllerImpl) {
    // Called when the item reached its end: for a trial-only item that is the trial's end, so the
    // listeners hear of it unless they were told already (trial-end job, progress tick).
    val trial = controller.lastMedia?.mediaMetadata?.takeIf { !MediaUtils.isFullAccess(it) && MediaUtils.isTrialAccess(it) }
    if (trial != null && controller.sessionState.durationMs <= 0L) controller.sessionState.durationMs = MediaUtils.trialDurationOf(trial)
    if (trial != null && controller.sessionState.tryTriggerEnd()) controller.sessionState.notifyListeners(controller.tag)
    controller.positionFlow.value = 0L
    controller.lastPositionFlow.value = 0L
    controller.currentIndexFlow.value = 0
    controller.playWhenReady = false
    controller.trialEndJob?.cancel()
    controller.trialEndJob = null
    controller.sessionState.durationMs = 0L
    controller.sessionState.alreadyFired = false
    controller.sessionState.suppressed = false
    // A full chapter's end goes on to the next one; a trial's end stays where the listeners were told.
    if (trial == null) controller.nextItemJob = controller.launch { controller.playNextPlayerItem() }
}
