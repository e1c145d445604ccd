/*
 * Holds an immutable snapshot of one chapter's content for the reader: its images, page counts,
 * read permission, loading and completion flags, offline-cache origin, and an error as a resource
 * id or text.
 */
package com.fenlator.mvc.comic.player

import app.media2.ImgInfoVoBean

/**
 * Only chapterId is required. By default a chapter can be read, has no pages, and is neither
 * loading nor in error.
 */
data class ComicChapterContentState(
    val chapterId: Long,
    val businessId: Long? = null,
    val chapterName: String? = null,
    val images: List<ImgInfoVoBean> = emptyList(),
    val pageNum: Int = 0,
    val imgTotal: Int? = null,
    val isAllowRead: Boolean = true,
    val isLoading: Boolean = false,
    val isCompleted: Boolean = false,
    val fromOfflineCache: Boolean = false,
    val errorResId: Int? = null,
    val error: String? = null,
) {
    /** The same as [errorResId]. */
    val errorRes: Int?
        get() = errorResId

    /** The same as [isAllowRead]. */
    val unlocked: Boolean
        get() = isAllowRead

    /** The same as [imgTotal]. */
    val totalPages: Int?
        get() = imgTotal

    /** The same as [images]. */
    val pages: List<ImgInfoVoBean>
        get() = images
}
