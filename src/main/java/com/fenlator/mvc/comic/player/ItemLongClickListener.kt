/*
 * Forwards a long press on a catalog row to the adapter, with the row position fixed at creation,
 * and always consumes the event.
 */
package com.fenlator.mvc.comic.player

import android.view.View

internal class ItemLongClickListener(
    private val owner: ComicPlayerFragment.CatalogAdapter,
    private val position: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {

        owner.onItemLongClick(position)

        return true
    }
}

/** The name the catalog uses for [ItemLongClickListener]. */
internal typealias CatalogItemLongClickListener = ItemLongClickListener
