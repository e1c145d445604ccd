package com.fenlator.main.playlist

import androidx.media3.common.MediaItem

/** What a row of the current queue does when tapped: the row's item and its position. */
typealias PlayItemAction = (MediaItem, Int) -> Unit

/** What a row's download button does: the row's item and its position. */
typealias DownloadItemAction = (MediaItem, Int) -> Unit
