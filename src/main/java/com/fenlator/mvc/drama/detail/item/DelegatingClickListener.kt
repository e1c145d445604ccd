/*
 * Click listener that dispatches on an action code. Action 0 sends an episode tap to the grid
 * binder's listener, action 1 plays the feed binder's items as a playlist, and any other code
 * sends a feed item to the action handler. Each branch casts owner and item to fixed types, so the
 * code must match what the owner really is, or a ClassCastException is thrown.
 */
package com.fenlator.mvc.drama.detail.item

import android.view.View
import app.media2.MediaBean
import app.media2.MediaChapterBean
import binder.ItemBinder
import com.fenlator.FmApp
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.utils.MediaUtils

class DelegatingClickListener(
    val owner: ItemBinder,
    val item: Any?,
    val position: Int,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val adapter = owner as DramaEpisodeGridBinder
                val episode = item as MediaChapterBean
                adapter.listener.onItemClick(position, episode)
            }
            1 -> {
                val adapter = owner as FeedItemBinder
                val data = item as MediaBean
                val list = adapter.getItems() ?: return
                if (list.isEmpty()) return
                // The click handler can take over the tap by returning true, and then no playback
                // starts.
                if (adapter.clickHandler.onItemClick(position, data)) return
                if (adapter.getItems().isNullOrEmpty()) return
                val first = adapter.getItems()?.firstOrNull()
                // Every feed item becomes a song, so the whole list is the queue and not just the
                // tapped item.
                val playlist = adapter.getItems()?.map(MediaUtils::toSong) ?: emptyList()
                val app = adapter.context.applicationContext as FmApp
                val storage = app.resolveStorage()
                // Playback starts at the clicked position and 0 ms.
                val startSong = playlist.getOrElse(position) { playlist[0] }
                // A position outside the list falls back to the first song, e.g. position 7 in a
                // 5-song list starts at song 0.
                storage.playList(playlist, startSong, 0L)
            }
            else -> {
                val helper = owner as FeedActionHandler
                val item = this.item as FeedItem
                helper.actionCallback.onItemAction(position, item)
            }
        }
    }
}
