package com.fenlator.mvc.comic.player

/**
 * The comic reader's chapter calls under the names its continuations use: the chapter list (one
 * page of a comic's chapters) and one page of a chapter's images, both through [PlayerRepository].
 */
class ComicPlayerRepository(private val repository: PlayerRepository = PlayerRepository()) {

    suspend fun chapterList(type: Int, contentId: Long, page: Int, pageSize: Int) =
        repository.getChapterList(type, contentId, page, pageSize)

    suspend fun chapterContent(type: Int, contentId: Long, chapterId: Long, page: Int, pageSize: Int) =
        repository.getChapterPage(type, contentId, chapterId, page, pageSize)
}
