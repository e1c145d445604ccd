/*
 * Adapts an untyped one-argument callback to open the chapter download dialog for a numeric index.
 */
package com.fenlator.mvc.comic.player

class ChapterIndexSelectAction(private val fragment: ComicPlayerFragment) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val chapterIndex: Int? = (p1 as Number).toInt()
        fragment.showChapterDownloadDialog(chapterIndex)
    }
}
