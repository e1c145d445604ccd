package lrc

import androidx.media3.common.MediaItem
import com.fenlator.utils.MediaUtils

/** The item's lyrics (subtitle) path, null when it has none. */
fun MediaItem.lrcUrl(): String? = MediaUtils.lyricPath(this)
