package com.fenlator.widget

import com.fenlator.ext.ToastUtils2
import androidx.media3.common.MediaItem

class PlayBarSongResultHandlerE(
    private val bar: PlayBar,
    private val song: MediaItem
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        // The log runs before the check, even when unavailable.
        ToastUtils2.logInfo(bar.logTag)
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
