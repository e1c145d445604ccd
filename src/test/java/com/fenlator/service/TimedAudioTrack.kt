package com.fenlator.service

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.util.ReflectionHelpers

/**
 * The device's audio output, for tests that let the player play on: the frames written are played
 * at the track's sample rate on the test's clock (Robolectric's own track plays them at once).
 */
@Implements(AudioTrack::class)
class TimedAudioTrack : ShadowAudioTrack() {
    /** Frames played before the last start. */
    private var playedFrames = 0L

    /** When the track last started playing (test clock, ms); -1 while it doesn't play. */
    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        playedFrames = head()
        playingSince = -1L
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedFrames = 0L
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = head().toInt()

    private fun head(): Long {
        val track = ReflectionHelpers.getField<AudioTrack>(this, "audioTrack")
        val written = ReflectionHelpers.getField<Int>(this, "numBytesReceived").toLong() / (track.channelCount * 2)
        val playing = if (playingSince < 0) 0L else (SystemClock.uptimeMillis() - playingSince) * track.sampleRate / 1000
        return minOf(written, playedFrames + playing)
    }
}
