package com.fenlator.utils

import androidx.media3.common.MediaItem
import app.media2.MediaChapterBean

/** The chapter as an item of the catalogue popup: the same item the player queues (MediaUtils.toSong). */
fun MediaChapterBean.toCatalogItem(): MediaItem = MediaUtils.toSong(this)
