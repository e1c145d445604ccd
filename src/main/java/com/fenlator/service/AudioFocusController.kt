/*
 * Wraps an ExoPlayer so that playback starts only after audio focus is granted, and pause, stop
 * and release give focus back. focusState.duckingActive records that focus is held. playbackPaused
 * records that a transient loss interrupted playback that a later GAIN should resume. savedVolume
 * and ducked remember the level before ducking, so restoreVolume puts it back once.
 * onAudioFocusChange updates these flags, builds an AudioFocusDecision and applies it through
 * super.pause and super.play, which bypasses the focus bookkeeping in the overrides.
 */
package com.fenlator.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.media3.common.ForwardingPlayer
import androidx.media3.exoplayer.ExoPlayer

/**
 * 音频焦点与音量控制器。
 *
 * 对接 Android AudioManager，处理音频焦点变化时的暂停、恢复与降低音量。
 * 瞬态失焦暂停，恢复时续播；永久失焦暂停并主动释放焦点。
 */
class AudioFocusController(context: Context, player: ExoPlayer) : ForwardingPlayer(player), AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.applicationContext
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusState = AudioFocusState()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built by the first play() on O and later, then reused for every request and for abandoning;
     * while it is null, abandonAudioFocus returns without releasing anything.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Player volume captured when ducking starts; ducked stops a second duck from overwriting it
     * with the ducked 0.2.
     */
    private var savedVolume: Float = 1f
    private var ducked: Boolean = false

    /**
     * true goes through play(), which requests focus first; false goes through pause(), which also
     * releases focus.
     */
    override fun setPlayWhenReady(z: Boolean) {
        if (z) {
            play()
        } else {
            pause()
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Returning here also skips clearing duckingActive, which pause, stop and release have
            // already cleared themselves.
            val request = focusRequest ?: return
            audioManager.abandonAudioFocusRequest(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(this)
        }
        // duckingActive marks focus as held; clearing it makes the next play() request focus again.
        focusState.duckingActive = false
    }

    private fun restoreVolume() {
        if (!ducked) return
        // Clamped to 0..1; for example, a volume of 0.8 saved before ducking comes back as 0.8.
        volume = savedVolume.coerceIn(0f, 1f)
        ducked = false
    }

    /**
     * Clearing both flags first means a later focus GAIN cannot resume a released player; then
     * focus is returned and any ducking undone before the wrapped player is released.
     */
    override fun release() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.release()
    }

    /**
     * A user pause drops any pending transient-loss resume, so a later GAIN will not restart
     * playback.
     */
    override fun pause() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.pause()
    }

    override fun play() {
        // Focus is requested only when not already held, so repeated play() calls reuse the current
        // grant.
        if (!focusState.duckingActive) {
            val granted =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        "AudioFocusRequest is only available on Android O and above"
                    }
                    val req = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build(),
                        )
                        .setOnAudioFocusChangeListener(this, handler)
                        .build()
                        .also { focusRequest = it }
                    audioManager.requestAudioFocus(req)
                } else {
                    @Suppress("DEPRECATION")
                    audioManager.requestAudioFocus(
                        this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN,
                    )
                }
            // Any result other than granted returns early, so super.play() never starts playback
            // without focus.
            if (granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState.duckingActive = true
            } else {
                focusState.duckingActive = false
                focusState.playbackPaused = false
                return
            }
        }
        restoreVolume()
        super.play()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Read before any flag changes, so the transient-loss branch sees whether playback was
        // active when focus went.
        val player = wrappedPlayer
        val isPlaying = player.isPlaying
        val hasNext = player.hasNextMediaItem()

        val decision = when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                focusState.duckingActive = true
                // Read and then cleared, so one GAIN resumes at most once after a transient loss.
                val shouldResume = focusState.playbackPaused
                focusState.playbackPaused = false
                AudioFocusState.AudioFocusDecision(true, false, shouldResume, false, false, 0)
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                focusState.playbackPaused = false
                focusState.duckingActive = false
                AudioFocusState.AudioFocusDecision(true, true, false, true, false, 0)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Remembers that a GAIN should resume: true when the player was playing or has a
                // next item queued.
                focusState.playbackPaused = isPlaying || hasNext
                focusState.duckingActive = false
                AudioFocusState.AudioFocusDecision(true, true, false, false, false, 0)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                AudioFocusState.AudioFocusDecision(false, false, false, false, isPlaying, 0)
            }

            else -> AudioFocusState.AudioFocusDecision()
        }

        // Volume is restored before any resume below, so playback continues at the saved level
        // rather than at 0.2.
        if (decision.restoreVolume) restoreVolume()
        // super.pause() rather than pause(), because the override would clear playbackPaused and abandon
        // focus, losing the resume after a transient loss.
        if (decision.pausePlayback) super.pause()
        if (decision.duckVolume) {
            if (!ducked) {
                // Example: at volume 0.8, two duck callbacks in a row still leave savedVolume at
                // 0.8.
                savedVolume = player.volume
                ducked = true
            }
            volume = 0.2f
        }
        if (decision.resumePlayback) super.play()
        // Abandoning also clears duckingActive, so the next play() requests focus afresh.
        if (decision.abandonFocus) abandonAudioFocus()
    }

    /** The ExoPlayer this controller wraps (the one it was built with). */
    val exoPlayer: ExoPlayer
        get() = wrappedPlayer as ExoPlayer

    /** Headphones unplugged or a Bluetooth output disconnected: a pause like the user's. */
    fun pauseForNoisy() {
        pause()
    }

    override fun stop() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.stop()
    }
}
