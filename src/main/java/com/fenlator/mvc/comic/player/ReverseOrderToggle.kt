/*
 * Flips the catalog's reversed-order flag, relabels the order button and rebuilds the visible
 * chapter indices with the current cached-only filter. It then redraws the list and scrolls to the
 * current chapter.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class ReverseOrderToggle(
    private val fragment: ComicPlayerFragment,
    private val state: ComicPlayerState,
    private val reversed: Ref.BooleanRef,
    private val cachedOnly: Ref.BooleanRef,
    private val orderButton: Ref.ObjectRef<TextView?>,
    private val catalogAdapter: Ref.ObjectRef<ComicPlayerFragment.CatalogAdapter?>,
    private val recyclerView: Ref.ObjectRef<RecyclerView?>
) : Function0<Unit> {
    override fun invoke() {
        reversed.element = !reversed.element
        orderButton.element!!.text = fragment.getString(if (reversed.element) 2131951931 else 2131951930)
        // Unlike the cached-only toggle, the rebuilt list is applied without an empty check.
        catalogAdapter.element!!.visibleIndices =
            ComicPlayerFragment.Companion.collectChapterIds(state, reversed.element, cachedOnly.element, fragment)
        // Every row is redrawn because the whole index list was replaced.
        catalogAdapter.element!!.notifyDataSetChanged()
        ComicPlayerFragment.Companion.scrollCatalogToCurrent(catalogAdapter.element!!, recyclerView.element!!)
    }
}
