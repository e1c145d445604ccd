package com.fenlator.widget

import com.fenlator.ext.ToastUtils2
import media.Song

class PlayBarSongResultHandlerF(
    private val bar: PlayBar,
    private val song: Song
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        ToastUtils2.logInfo(bar.popupView)
        // Only a true result reaches onMediaLoaded.
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
