/*
 * Each call passes bar.logTag to ToastUtils2.logInfo. Only when the argument is true does it then
 * call PlayBar.onMediaLoaded with the song.
 */
package com.fenlator.widget

import com.fenlator.ext.ToastUtils2
import music.Song

class PlayBarCoinBuyUnlockHandler(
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
