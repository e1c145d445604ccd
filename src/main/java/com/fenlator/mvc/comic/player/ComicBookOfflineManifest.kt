package com.fenlator.mvc.comic.player

import barrage.DetailCountBean
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.HomeInfoBean

/**
 * Every field has a default, so an empty manifest can still be built.
 */
data class ComicBookOfflineManifest(
    val detail: HomeInfoBean? = null,
    val detailCount: DetailCountBean? = null,
    val chapters: List<DetailChapterItemBean> = emptyList(),
) {
    /** The same as [detail]. */
    val homeInfo: HomeInfoBean?
        get() = detail
}

/** The name the view model uses for a book's offline snapshot. */
typealias ComicBookSnapshot = ComicBookOfflineManifest
