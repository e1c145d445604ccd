package com.fenlator.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

/**
 * 音频焦点与音量控制器。
 *
 * 对接 Android AudioManager，处理音频焦点变化时的暂停、恢复与降低音量。
 * 瞬态失焦暂停，恢复时续播；永久失焦暂停并主动释放焦点。
 */
internal class AudioFocusController(context: Context, player: androidx.media3.exoplayer.C_2) : j0.n_2(player), AudioManager.OnAudioFocusChangeListener {
    private val audioManager = context.applicationContext
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusState = AudioFocusState()
    private val handler = Handler(Looper.getMainLooper())
    private var focusRequest: AudioFocusRequest? = null
    private var savedVolume: Float = 1f
    private var ducked: Boolean = false

    /**
     * true goes through i(), which requests focus first; false goes through c(), which also
     * releases focus.
     */
    override fun X(z: Boolean) {
        if (z) {
            i()
        } else {
            c()
        }
    }

    private fun abandonAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // No cached request means focus was never requested on O and above, so there is
            // nothing to abandon.
            val request = focusRequest ?: return
            audioManager.abandonAudioFocusRequest(request)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(this)
        }
        // duckingActive marks focus as held; clearing it makes the next i() request focus again.
        focusState.duckingActive = false
    }

    private fun restoreVolume() {
        if (!ducked) return
        // Clamped so a saved volume outside 0..1 is never applied.
        U(savedVolume.coerceIn(0f, 1f))
        ducked = false
    }

    override fun a() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.a()
    }

    override fun c() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.c()
    }

    override fun i() {
        // Focus is requested only when not already held, so repeated i() calls reuse the current
        // grant.
        if (!focusState.duckingActive) {
            val granted =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        "AudioFocusRequest is only available on Android O and above"
                    }
                    // Built once and cached, because abandonAudioFocusRequest must receive the
                    // same request instance.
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
            // Any result other than granted returns early, so super.i() never starts playback
            // without focus.
            if (granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusState.duckingActive = true
            } else {
                focusState.duckingActive = false
                focusState.playbackPaused = false
                return
            }
        }
        // Undo any ducking before starting, so playback does not resume at the reduced volume.
        restoreVolume()
        super.i()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        val player = this.a
        val isPlaying = player.j0()
        val hasNext = player.u()

        val decision = when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                focusState.duckingActive = true
                // Resume only if a transient loss paused playback; a user pause stays paused.
                val shouldResume = focusState.playbackPaused
                focusState.playbackPaused = false
                AudioFocusState.AudioFocusDecision(
                    restoreVolume = true,
                    resume = shouldResume,
                )
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                focusState.playbackPaused = false
                focusState.duckingActive = false
                AudioFocusState.AudioFocusDecision(
                    restoreVolume = true,
                    pause = true,
                    abandon = true,
                )
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Resume later only if something was playing or another item was queued.
                focusState.playbackPaused = isPlaying || hasNext
                focusState.duckingActive = false
                AudioFocusState.AudioFocusDecision(
                    restoreVolume = true,
                    pause = true,
                )
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Ducks only while playing; otherwise the event changes nothing.
                AudioFocusState.AudioFocusDecision(duck = isPlaying)
            }

            else -> AudioFocusState.AudioFocusDecision()
        }

        if (decision.restoreVolume) restoreVolume()
        // super.c() rather than c(), because the override would clear playbackPaused and abandon
        // focus, losing the resume after a transient loss.
        if (decision.pause) super.c()
        if (decision.duck) {
            // The volume is saved only on the first duck, so repeated duck events never store 0.2
            // as the original.
            if (!ducked) {
                savedVolume = player.F()
                ducked = true
            }
            U(0.2f)
        }
        if (decision.resume) super.i()
        // Abandon comes last, after playback has already paused.
        if (decision.abandon) abandonAudioFocus()
    }

    override fun stop() {
        focusState.playbackPaused = false
        focusState.duckingActive = false
        abandonAudioFocus()
        restoreVolume()
        super.stop()
    }
}
