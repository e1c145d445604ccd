package com.fenlator.mvc.drama.detail.item

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.media2.MediaBean
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.mvc.feed.home.itembinder.FeedItemBinder
import com.fenlator.mvc.feed.v3.FeedActionHandler
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.buildMediaId

/** The members of the feed binders that DelegatingClickListener calls, joined to those they hold. */

/** The rows of the feed page the binder fills. */
fun FeedItemBinder.getItems(): List<MediaBean>? = listener.fragment.feedAdapter.items

/** What a row's tap is handed to first: the feed page. */
val FeedItemBinder.clickHandler: FeedClickHandler
    get() = FeedClickHandler(listener.fragment)

/** A row's tap on the feed page; true when the page took it (it paused or resumed the player). */
class FeedClickHandler(val fragment: FeedChildFragment) {
    fun onItemClick(position: Int, item: MediaBean): Boolean = fragment.onItemAction(position, item)
}

/** The screen the feed cards act on. */
val FeedActionHandler.actionCallback: FeedV3Fragment
    get() = callback.fragment

/** Plays [songs] from [startSong] at [positionMs]. */
fun PlayerController.playList(songs: List<MediaItem>, startSong: MediaItem, positionMs: Long) =
    setQueue(songs, startSong, positionMs)

/** A feed title as a song: its media id ("type#id"), name, author and cover. */
fun MediaUtils.toSong(media: MediaBean): MediaItem =
    MediaItem.Builder()
        .setMediaId(buildMediaId(media.businessType ?: 1, media.businessId))
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(media.name)
                .setArtist(media.authorName)
                .setArtworkUri(media.displayCoverUrl.takeIf { it.isNotEmpty() }?.let(android.net.Uri::parse))
                .build()
        )
        .build()
