/*
 * Callback that scrolls the catalog list to the current chapter, reading the shared adapter and
 * recycler view refs only when it runs.
 */
package com.fenlator.mvc.novel.player

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class RefreshCatalogAction(private val `$catalogAdapter`: Ref.ObjectRef<NovelPlayerFragment.CatalogAdapter>, private val `$recyclerView`: Ref.ObjectRef<RecyclerView>) : () -> Unit {
    override fun invoke() = NovelPlayerFragment.scrollToCurrentChapter(`$catalogAdapter`, `$recyclerView`)
}
