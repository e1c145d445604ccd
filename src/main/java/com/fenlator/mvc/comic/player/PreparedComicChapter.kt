package com.fenlator.mvc.comic.player

import app.media2.ChapterContent
import app.media2.ImgInfoVoBean

/**
 * imgTotal is nullable, so an unknown total stays distinct from zero.
 */
data class PreparedComicChapter(
    val content: ChapterContent,
    val images: List<ImgInfoVoBean>,
    val pageNum: Int,
    val imgTotal: Int?,
) {
    /** The same as [content]. */
    val manifest: ChapterContent
        get() = content
}

/** The name the view model uses for a chapter whose pages are all loaded. */
typealias LoadedChapterPages = PreparedComicChapter
