/*
 * Immutable reader state for one novel, updated by copying; the selected chapter is looked up by
 * index.
 */
package com.fenlator.mvc.novel.player

import app.media2.ChapterContent
import barrage.DetailCountBean
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.HomeInfoBean

/**
 * currentChapterIndex defaults to -1, so getCurrentChapter returns null until an index is set.
 */
data class NovelPlayerState(
    val businessType: Int = 2,
    val businessId: Long = 0L,
    val detail: HomeInfoBean? = null,
    val detailCount: DetailCountBean? = null,
    val extraInfo: Any? = null,
    val chapters: List<DetailChapterItemBean> = emptyList(),
    val currentChapterIndex: Int = -1,
    val currentChapterId: Long? = null,
    val contentCache: Map<Long, ChapterContent> = emptyMap(),
    val cachedChapterIds: Set<Long> = emptySet(),
    val settings: NovelReaderSettings = NovelReaderSettings(),
    val subscribed: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null
) {
    /**
     * Returns null for any negative index or one at or past chapters.size, e.g. index 3 with three
     * chapters.
     */
    fun getCurrentChapter(): DetailChapterItemBean? = chapters.getOrNull(currentChapterIndex)
}
