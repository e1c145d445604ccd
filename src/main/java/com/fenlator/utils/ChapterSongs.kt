package com.fenlator.utils

import androidx.media3.common.MediaItem
import app.media2.MediaChapterBean

/** The chapter as the player's item (as [MediaUtils.toSong]). */
fun MediaChapterBean.toSong(): MediaItem = MediaUtils.toSong(this)
