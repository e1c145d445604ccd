package com.fenlator.service

import androidx.media3.common.MediaItem

/** Plays [songs] as the queue, from [startSong] at [startPositionMs] (as [PlayerController.setQueue]). */
fun PlayerController.playList(songs: List<MediaItem>, startSong: MediaItem, startPositionMs: Long) =
    setQueue(songs, startSong, startPositionMs)
