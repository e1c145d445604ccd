package com.fenlator.mvc.comic.player

/**
 * The settings dialog's row that shows the offline cache state of the chapter being read.
 */
class ComicPlayerCallback(private val fragment: ComicPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.showChapterDownloadDialog(null)
    }
}
