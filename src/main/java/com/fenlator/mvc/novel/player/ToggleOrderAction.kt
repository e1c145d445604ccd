/*
 * Reverses the order of the chapter catalog. It flips the shared reversed flag, updates the order
 * button text, recomputes the adapter's indices under the current cached-only filter and scrolls
 * to the current chapter.
 */
package com.fenlator.mvc.novel.player

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class ToggleOrderAction(private val `this$0`: NovelPlayerFragment, private val `$state`: NovelPlayerState, private val `$reversed`: Ref.BooleanRef, private val `$cachedOnly`: Ref.BooleanRef, private val `$orderButton`: Ref.ObjectRef<TextView>, private val `$catalogAdapter`: Ref.ObjectRef<NovelPlayerFragment.ChapterCatalogAdapter>, private val `$recyclerView`: Ref.ObjectRef<RecyclerView>) : () -> Unit {
    override fun invoke() {
        val reversed = `$reversed`
        // Unlike the cached-only toggle, this has no empty-list check, so the flip is never undone
        // here.
        reversed.element = !reversed.element

        val orderButton = `$orderButton`.element
            ?: throw UninitializedPropertyAccessException("lateinit property orderButton has not been initialized")

        orderButton.setText(`this$0`.getString(if (reversed.element) 2131953136 else 2131953135))
        val chapterCatalogAdapter = `$catalogAdapter`.element
            ?: throw UninitializedPropertyAccessException("lateinit property catalogAdapter has not been initialized")

        // Both shared flags go through the same filter, so order and cached-only filtering combine
        // into one list of indices.
        chapterCatalogAdapter.indices = NovelPlayerFragment.filterChapterIndices(`$state`, reversed, `$cachedOnly`)
        chapterCatalogAdapter.notifyDataSetChanged()
        NovelPlayerFragment.scrollToCurrentChapter(`$catalogAdapter`, `$recyclerView`)
    }
}
