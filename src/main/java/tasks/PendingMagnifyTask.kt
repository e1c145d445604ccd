package tasks

import com.fenlator.mvc.comic.player.ComicChapterFragment

/**
 * The long press of a comic chapter page (posted by ComicPlayerTouchListener after the long-press
 * timeout): the magnifier comes on over the touched image and the following moves go to it.
 */
class PendingMagnifyTask(
    private val fragment: ComicChapterFragment,
    private val kind: Int,
    private val image: ComicChapterFragment.TouchedComicImage
) : Runnable {
    override fun run() {
        if (fragment.pendingMagnifyTask === this) fragment.pendingMagnifyTask = null
        if (fragment.view == null) return
        fragment.magnifying = true
        fragment.updateMagnifier(image)
    }
}
