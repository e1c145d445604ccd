package com.fenlator.mvc.mine.local

import app.offline.entity.SongEntity

/** What a local song row does on a tap of the row and of its more button. */
interface LocalSongCallbacks {
    fun onPlay(song: SongEntity, position: Int)

    fun onMore(song: SongEntity, position: Int)

    /** The page that shows the rows (the more menu opens over it). */
    val owner: androidx.fragment.app.Fragment
}
