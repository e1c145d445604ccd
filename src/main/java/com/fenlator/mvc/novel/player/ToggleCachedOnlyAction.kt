/*
 * Switches the chapter catalog between showing all chapters and showing only cached ones. The flag
 * is a shared BooleanRef, and filterChapterIndices also reads the shared reversed flag, so the new
 * list keeps the current order. The adapter's indices are then replaced, the list is redrawn and
 * it scrolls back to the current chapter.
 */
package com.fenlator.mvc.novel.player

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils

internal class ToggleCachedOnlyAction(private val `this$0`: NovelPlayerFragment, private val `$state`: NovelPlayerState, private val `$cachedOnly`: Ref.BooleanRef, private val `$reversed`: Ref.BooleanRef, private val `$cachedButton`: Ref.ObjectRef<TextView>, private val `$catalogAdapter`: Ref.ObjectRef<NovelPlayerFragment.ChapterCatalogAdapter>, private val `$recyclerView`: Ref.ObjectRef<RecyclerView>) : () -> Unit {
    override fun invoke() {
        val cachedOnly = `$cachedOnly`
        cachedOnly.element = !cachedOnly.element

        val indices = NovelPlayerFragment.filterChapterIndices(`$state`, `$reversed`, cachedOnly)
        // Turning the filter on when no chapter is cached turns the flag back off and shows a
        // toast. The button text and the list stay as they were.
        if (cachedOnly.element && indices.isEmpty()) {
            cachedOnly.element = false
            ToastUtils.showShort(`this$0`.getString(2131953134))
            return
        }

        val cachedButton = `$cachedButton`.element
            ?: throw UninitializedPropertyAccessException("lateinit property cachedButton has not been initialized")

        // The button text is chosen from the new flag value.
        cachedButton.setText(`this$0`.getString(if (cachedOnly.element) 2131953141 else 2131953142))

        val chapterCatalogAdapter = `$catalogAdapter`.element
            ?: throw UninitializedPropertyAccessException("lateinit property catalogAdapter has not been initialized")

        // Setting indices alone does not redraw the list; notifyDataSetChanged rebinds the rows.
        chapterCatalogAdapter.indices = indices
        chapterCatalogAdapter.notifyDataSetChanged()
        NovelPlayerFragment.scrollToCurrentChapter(`$catalogAdapter`, `$recyclerView`)
    }
}
