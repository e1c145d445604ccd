/*
 * Flips the catalog's cached-only filter and rebuilds the visible chapter indices through
 * collectChapterIds, using both the reversed and cached-only flags. It then relabels the button,
 * refreshes the adapter and scrolls back to the current chapter. The flags and views sit in Ref
 * holders, so each invocation reads their latest values.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils

class CachedOnlyToggle(
    private val fragment: ComicPlayerFragment,
    private val state: ComicPlayerState,
    private val cachedOnly: Ref.BooleanRef,
    private val reversed: Ref.BooleanRef,
    private val cachedButton: Ref.ObjectRef<TextView?>,
    private val catalogAdapter: Ref.ObjectRef<ComicPlayerFragment.CatalogAdapter?>,
    private val recyclerView: Ref.ObjectRef<RecyclerView?>
) : Function0<Unit> {
    override fun invoke() {
        // When the fragment prefers offline, the toggle does nothing and the flag keeps its value.
        if (fragment.preferOffline) return
        cachedOnly.element = !cachedOnly.element
        val items = ComicPlayerFragment.Companion.collectChapterIds(state, reversed.element, cachedOnly.element, fragment)
        // Turning the filter on with no matching chapters is undone: the flag is reset and a toast
        // is shown, leaving the label and list unchanged.
        if (cachedOnly.element && items.isEmpty()) {
            cachedOnly.element = false
            ToastUtils.showShort(fragment.getString(2131951929))
            return
        }
        // The button, adapter and list refs must already be set, or the !! assertions throw.
        cachedButton.element!!.text = fragment.getString(if (cachedOnly.element) 2131951936 else 2131951937)
        catalogAdapter.element!!.visibleIndices = items
        catalogAdapter.element!!.notifyDataSetChanged()
        ComicPlayerFragment.Companion.scrollCatalogToCurrent(catalogAdapter.element!!, recyclerView.element!!)
    }
}
