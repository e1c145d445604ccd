/*
 * Every call first hands bar.logTag to ToastUtils2.logInfo. After that, a true argument calls
 * PlayBar.onMediaLoaded for the bound song, and false stops there.
 */
package com.fenlator.widget

import com.fenlator.ext.ToastUtils2
import music.Song

class PlayBarCoinBuyVipOpenedHandler(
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
