package com.fenlator.common.dialog.songmenu

import android.content.Context

/** A row of the song menu that does something when tapped (download, play, share, remove). */
interface SongMenuAction {
    /** The row's text. */
    fun label(context: Context): String

    /** Runs the row's action; the dialog closes first. */
    fun perform(dialog: SongMenuDialog)
}
