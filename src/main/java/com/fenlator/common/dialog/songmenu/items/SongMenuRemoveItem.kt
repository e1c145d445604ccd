/*
 * A song menu action that removes nothing itself. A tap calls onRemove with the playlist and song
 * the item was built with, and the creator of the item does the work.
 */
package com.fenlator.common.dialog.songmenu.items

import android.content.Context
import app.media2.PlaylistInfo
import app.media2.PlaylistSongItem
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuAction
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem

/** Removes the song from [playlist] through [onRemove] (offered to the playlist's creator only). */
class SongMenuRemoveItem(
    val playlist: PlaylistInfo,
    val song: PlaylistSongItem,
    val onRemove: (PlaylistInfo, PlaylistSongItem) -> Unit,
) : SongMenuItem(), SongMenuAction {
    override fun label(context: Context): String = context.getString(R.string.app_delete_button)

    override fun perform(dialog: SongMenuDialog) {
        // SongMenuDialog has already closed the sheet before this runs; the dialog argument is not
        // used here.
        onRemove(playlist, song)
    }
}
