package com.fenlator.mvc.novel.player

/**
 * The novel reader's chapter calls under the names its continuations use: a chapter's content
 * by page number and one page of the book's chapter list, both through [NovelApiRepository].
 */
class NovelPlayerRepository(private val repository: NovelApiRepository = NovelApiRepository()) {

    suspend fun chapterContent(businessVerticalType: Int, businessId: Long, pageNum: Long) =
        repository.loadChapterList(businessVerticalType, businessId, pageNum)

    suspend fun chapterList(businessVerticalType: Int, businessId: Long, pageNum: Int, pageSize: Int) =
        repository.loadChapterPage(businessVerticalType, businessId, pageNum, pageSize)
}
