package com.fenlator.mvc.comic.player

import barrage.DetailCountBean
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.HomeInfoBean

data class ComicPlayerState(
    val businessType: Int = 3,
    val businessId: Long = 0L,
    val detail: HomeInfoBean? = null,
    val detailCount: DetailCountBean? = null,
    val chapters: List<DetailChapterItemBean> = emptyList(),
    val currentChapterIndex: Int = -1,
    val currentChapterId: Long? = null,
    val contentCache: Map<Long, ComicChapterContentState> = emptyMap(),
    val chapterImageProgress: Map<Long, Int> = emptyMap(),
    val chapterOfflineCache: Map<Long, ComicChapterOfflineCacheState> = emptyMap(),
    val subscribed: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null
) {
    /**
     * Returns null instead of throwing while currentChapterIndex is -1 or outside chapters.
     */
    fun getCurrentChapter(): DetailChapterItemBean? = chapters.getOrNull(currentChapterIndex)

    /** The comic being read (its business id). */
    val comicId: Long get() = businessId
}
