package com.fenlator.mvc.comic.player

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * Deferred catalog scroll, usable before the adapter or list exists.
 */
internal class CatalogSetupAction(
    private val catalogAdapterRef: Ref.ObjectRef<ComicPlayerFragment.CatalogAdapter?>,
    private val rvCatalogRef: Ref.ObjectRef<RecyclerView?>,
) : () -> Unit {
    override fun invoke() {
        // Reads the holders only now, so values assigned after construction are used.
        ComicPlayerFragment.scrollCatalogToCurrent(catalogAdapterRef.element ?: return, rvCatalogRef.element ?: return)
    }
}
