/*
 * Opens the fragment's chapter download dialog, passing null, when invoked.
 */
package com.fenlator.mvc.comic.player

private class ChapterDownloadDialogAction(
    private val fragment: ComicPlayerFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.showChapterDownloadDialog(null)
    }
}
