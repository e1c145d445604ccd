/*
 * On each song callback, rebinds the mini bar through PlayBarMini.bindPlayerState, passing a null
 * song through unchanged.
 */
package com.fenlator.widget

import music.Song

class PlayBarMiniSongListener(private val mini: PlayBarMini) : (Song?) -> Unit {
    override fun invoke(song: Song?) {
        PlayBarMini.bindPlayerState(mini, song)
    }
}
