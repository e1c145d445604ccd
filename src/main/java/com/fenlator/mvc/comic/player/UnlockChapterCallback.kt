/*
 * On true while the fragment is still added, calls showGoldCoinBuyPopup with the stored chapter
 * id; false does nothing.
 */
package com.fenlator.mvc.comic.player

internal class UnlockChapterCallback(
    private val fragment: ComicPlayerFragment,
    private val chapterId: Long,
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val success = it as Boolean
        if (success && fragment.isAdded) {
            val host = fragment
            host.showGoldCoinBuyPopup(chapterId)
        }
    }
}
