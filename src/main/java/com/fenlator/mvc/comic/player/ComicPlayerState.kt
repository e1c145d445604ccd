package com.fenlator.mvc.comic.player

import barrage.DetailCountBean
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.HomeInfoBean

data class ComicPlayerState(
    /** Chapter ids asked for before the catalog was there; they are requested one by one. */
    val pendingChapterIds: Set<Long> = emptySet(),
    val businessType: Int = 3,
    val businessId: Long = 0L,
    val detail: HomeInfoBean? = null,
    val detailCount: DetailCountBean? = null,
    val chapters: List<DetailChapterItemBean> = emptyList(),
    val currentChapterIndex: Int = -1,
    @JvmField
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

    /** The id of the comic the state belongs to. */
    val comicId: Long
        get() = businessId

    /** The same map as [chapterOfflineCache]. */
    val chapterDownloadStates: Map<Long, ComicChapterOfflineCacheState>
        get() = chapterOfflineCache

    /** The same as [detail]. */
    val homeInfo: HomeInfoBean?
        get() = detail

    /** The same as [getCurrentChapter]. */
    val currentChapter: DetailChapterItemBean?
        @JvmName("currentChapterOrNull") get() = getCurrentChapter()

    /** The same as [currentChapterIndex]. */
    val currentIndex: Int
        get() = currentChapterIndex

    /** The same as [contentCache]. */
    val contentByChapter: Map<Long, ComicChapterContentState>
        get() = contentCache

    /** The same as [chapterImageProgress]. */
    val progressByChapter: Map<Long, Int>
        get() = chapterImageProgress

    /** The same as [chapterOfflineCache]. */
    val offlineCacheByChapter: Map<Long, ComicChapterOfflineCacheState>
        get() = chapterOfflineCache

    /** The image the reader is at in the current chapter (0 before any is recorded). */
    val currentPage: Int
        get() = currentChapterId?.let { chapterImageProgress[it] } ?: 0
}

/** The name the view model uses for a chapter's offline cache state. */
typealias ChapterOfflineCacheState = ComicChapterOfflineCacheState

/** The name the catalog uses for a chapter's offline cache state. */
typealias ChapterOfflineCache = ComicChapterOfflineCacheState
