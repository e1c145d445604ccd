/*
 * Routes one row click to one of three owners chosen by type, each paired with a fixed item type.
 * Type 0 passes a MediaItem to CurrentPlaylistAdapter.onRemove, type 1 passes a SongEntity to the
 * LocalSongItemBinder host's onPlay, and any other value passes a NoticeBean to a
 * ListItemHandler's listener.
 */
package com.fenlator.main.playlist

import android.view.View
import app.offline.entity.SongEntity
import com.fenlator.mvc.mine.local.LocalSongItemBinder
import binder.ItemBinder
import androidx.media3.common.MediaItem
import app.notice2.NoticeBean
import binder.ListItemHandler

// Item click listener shared by several item binders; type selects the owner
internal class ItemClickListener(
    private val owner: ItemBinder,
    private val item: Any,
    private val position: Int,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch casts owner and item without a check, so a type value that does not match
        // the owner or the item throws ClassCastException when the click happens.
        when (type) {
            0 -> {
                val adapter = owner as CurrentPlaylistAdapter
                val current = item as MediaItem
                val pos = position
                adapter.onRemove.invoke(current, pos)
            }
            1 -> {
                val binder = owner as LocalSongItemBinder
                val current = item as SongEntity
                binder.host.onPlay(current, position)
            }
            else -> {
                val handler = owner as ListItemHandler
                val current = item as NoticeBean
                val pos = position
                // This call takes the position first, while the other two take the item first.
                handler.listener.onItemClick(pos, current)
            }
        }
    }
}
