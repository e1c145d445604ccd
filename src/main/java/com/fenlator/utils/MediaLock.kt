package com.fenlator.utils

import androidx.media3.common.MediaMetadata

/** A chapter is locked when it may not be played: the opposite of MediaUtils.isUnlocked. */
fun isLocked(metadata: MediaMetadata): Boolean = !MediaUtils.isUnlocked(metadata)
