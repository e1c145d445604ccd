/*
 * A no-argument callback that calls the fragment's downloadChapter with the stored index and true.
 */
package com.fenlator.mvc.comic.player

internal class ChapterJumpAction(
    private val fragment: ComicPlayerFragment,
    private val chapterIndex: Int?
) : () -> Unit {
    override fun invoke() {
        fragment.downloadChapter(chapterIndex, true)
    }
}
