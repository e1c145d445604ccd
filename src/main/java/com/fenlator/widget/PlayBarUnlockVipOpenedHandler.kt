/*
 * Serves as the open-VIP callback of PlayBarBuyVipHandler's popup. On true it calls
 * PlayBar.onMediaLoaded with the song, and false is ignored.
 */
package com.fenlator.widget

import music.Song

class PlayBarUnlockVipOpenedHandler(
    private val bar: PlayBar,
    private val song: Song
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
