/*
 * A song menu action that builds one line of plain text for the song. It sends that text through a
 * system chooser titled with the share string.
 */
package com.fenlator.common.dialog.songmenu.items

import android.content.Context
import android.content.Intent
import app.media2.PlaylistSongItem
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuAction
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.utils.joinArtistNames

/** Shares the song's name and artists as text, through the system's share sheet. */
class SongMenuShareItem(val song: PlaylistSongItem) : SongMenuItem(), SongMenuAction {
    override fun label(context: Context): String = context.getString(R.string.share)

    override fun perform(dialog: SongMenuDialog) {
        val artists = song.joinArtistNames()
        val name = song.name.ifBlank { song.title }
        // With blank artists the text is just the name; for name "Song" and joined artists "X" it
        // reads "Song - X".
        val text = if (artists.isBlank()) name else "$name - $artists"
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        dialog.activity.startActivity(Intent.createChooser(intent, dialog.activity.getString(R.string.share)))
    }
}
