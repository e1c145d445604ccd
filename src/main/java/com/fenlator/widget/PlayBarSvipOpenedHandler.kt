/*
 * Each call passes bar.logTag to ToastUtils2.logInfo. A true argument then calls
 * PlayBar.onMediaLoaded with the bound song.
 */
package com.fenlator.widget

import com.fenlator.ext.ToastUtils2
import music.Song

class PlayBarSvipOpenedHandler(
    private val bar: PlayBar,
    private val song: Song
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        ToastUtils2.logInfo(bar.logTag)
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
