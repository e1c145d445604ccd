package com.fenlator.mvc.feed.home.itembinder

/** Whether the feed's rows are being picked (selection mode) rather than opened; off until turned on. */
class FeedSelection {
    var selectionMode: Boolean = false

    fun isSelectionMode(): Boolean = selectionMode
}

/** A tap on the row at [position] showing [item]: the page acts on it as on any row tap. */
fun FeedItemBinder.Listener.onItemClick(item: app.media2.MediaBean, position: Int, extra: Any?): Boolean =
    fragment.onItemAction(position, item)
