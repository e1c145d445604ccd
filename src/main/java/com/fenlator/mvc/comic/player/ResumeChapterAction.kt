/*
 * Picks a chapter id from the view model's current state and, if it is positive, launches
 * favoriteCurrentChapterCoroutine in the fragment's lifecycleScope; otherwise it shows a
 * resume-failed toast.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

private class ResumeChapterAction(
    private val fragment: ComicPlayerFragment,
) : () -> Unit {
    override fun invoke() {
        val host = fragment
        val currentState = host.viewModel.stateFlow.value
        val chapter = currentState.getCurrentChapter()
        // Falls back from the current chapter's id to currentChapterId, then to the catalog entry
        // at currentChapterIndex.
        val targetChapterId = chapter?.chapterId
            ?: currentState.currentChapterId
            ?: run {
                // A negative index is clamped, so index -1 reads the first catalog entry;
                // getOrNull yields null past the end.
                val idx = currentState.currentChapterIndex.coerceAtLeast(0)
                val catalogChapter = currentState.chapters.getOrNull(idx)
                catalogChapter?.chapterId
            }
        // Null, zero and negative ids all end in the toast.
        if (targetChapterId != null && targetChapterId > 0) {
            val scope = host.lifecycleScope
            val chapterId = targetChapterId
            scope.launch { fragment.favoriteCurrentChapterCoroutine(chapterId) }
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(
                host.getString(R.string.comic_player_resume_failed)
            )
        }
    }
}

/** The reader's info page action (ComicInfoFragment's button): favourites the chapter being read. */
internal fun ComicPlayerFragment.favoriteCurrentChapter() = ResumeChapterAction(this)()
