package com.fenlator.common.dialog.songmenu.items

import android.content.Context
import app.media2.PlaylistSongItem
import com.fenlator.R
import com.fenlator.common.dialog.songmenu.SongMenuAction
import com.fenlator.common.dialog.songmenu.SongMenuDialog
import com.fenlator.common.dialog.songmenu.SongMenuItem
import com.fenlator.main.playing.downloadCurrentAudio
import com.fenlator.utils.programToMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Downloads the song for offline listening, in [scope] (the page's), as the playing page's download
 * does: the offline cache queues it and a toast tells how it went.
 */
class SongMenuDownloadItem(val scope: CoroutineScope, val song: PlaylistSongItem) : SongMenuItem(), SongMenuAction {
    override fun label(context: Context): String = context.getString(R.string.action_download)

    override fun perform(dialog: SongMenuDialog) {
        val appContext = dialog.activity.applicationContext
        scope.launch { downloadCurrentAudio(appContext, song.programToMediaItem(), dialog.activity) }
    }
}
