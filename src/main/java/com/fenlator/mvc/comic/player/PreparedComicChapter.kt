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
)
