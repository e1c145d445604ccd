/*
 * A no-argument callback that asks the player fragment to download the given chapters with
 * auto-unlock already confirmed.
 */
package com.fenlator.mvc.comic.player

internal class ChapterIdsInvoker(
    private val owner: ComicPlayerFragment,
    private val chapterIds: List<Long>,
) : () -> Unit {

    override fun invoke() {
        owner.downloadChapters(
            chapterIds,
            autoUnlockConfirmed = true,
        )
    }
}
