package com.fenlator.mvc.feed.v3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import media.Song

/**
 * The playback the feed's cards show: the playing song, the position a seek may reach at most (the
 * playing chapter's length in ms, 0 while unknown) and the progress the seek bar shows.
 */
class FeedV3PlaybackViewModel : ViewModel() {
    private val position = MutableLiveData(0L)
    private val song = MutableLiveData<Song?>()
    private val progress = MutableLiveData(0)

    val positionLiveData: LiveData<Long> get() = position
    val songLiveData: LiveData<Song?> get() = song
    val progressLiveData: LiveData<Int> get() = progress

    /** The seek bar's progress, in ms. */
    fun setProgress(value: Int) {
        progress.value = value
    }

    /** The playing [playing] song (null when none) and its length [lengthMs]. */
    fun setSong(playing: Song?, lengthMs: Long) {
        song.value = playing
        position.value = lengthMs
    }
}
