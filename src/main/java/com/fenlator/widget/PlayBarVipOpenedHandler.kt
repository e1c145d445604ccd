/*
 * On true it calls PlayBar.onMediaLoaded with the song. False does nothing, and nothing is logged.
 */
package com.fenlator.widget

import music.Song

class PlayBarVipOpenedHandler(
    private val bar: PlayBar,
    private val song: Song
) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        if (available) {
            PlayBar.onMediaLoaded(bar, song)
        }
    }
}
