/*
 * Casts its argument to Boolean and, on true while the fragment is still added, selects the stored
 * chapter.
 */
package com.fenlator.mvc.comic.player

internal class ChapterLoadCallback(
    private val fragment: ComicPlayerFragment,
    private val chapterId: Long,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val success = it as Boolean
        if (success && fragment.isAdded) {
            val host = fragment
            host.selectChapter(chapterId)
        }
    }
}
