package com.fenlator.common.dialog.songmenu.items

import android.content.Context
import app.media2.PlaylistSongItem
import app.route.Router
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuAction
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.utils.programToMediaItem

/** Plays the song on the app's player and opens the playing page; nothing plays while there is no player. */
class SongMenuPlayItem(val song: PlaylistSongItem) : SongMenuItem(), SongMenuAction {
    override fun label(context: Context): String = context.getString(R.string.offline_cache_play)

    override fun perform(dialog: SongMenuDialog) {
        val player = PlayerHolder.getPlayerOrNull() as? PlayerController ?: return
        player.playSong(song.programToMediaItem())
        Router.build(dialog.activity).path("/playing").navigate()
    }
}
