/*
 * Immutable snapshot of the category screen: the active business type, its tabs, chips, filter
 * rows and media list, plus loading, refresh, paging and error flags.
 */
package com.fenlator.mvc.category.v2

import app.media2.MediaBean

/**
 * The defaults describe a first load: business type 1, empty lists, nothing loading, no error, and
 * more pages assumed available.
 */
data class CategoryUiState(

    val businessType: Int = 1,

    val tabs: List<CategoryTab> = emptyList(),

    val categories: List<CategoryOption> = emptyList(),

    val filters: List<WaquV2FilterRow> = emptyList(),

    val media: List<MediaBean> = emptyList(),

    val loading: Boolean = false,

    val refreshing: Boolean = false,

    val loadingMore: Boolean = false,

    val hasMore: Boolean = true,

    val errorMessage: String? = null
) {

    override fun toString(): String =
        "WaquV2CategoryUiState(businessType=$businessType, tabs=$tabs, categories=$categories, " +
            "filters=$filters, media=$media, loading=$loading, refreshing=$refreshing, " +
            "loadingMore=$loadingMore, hasMore=$hasMore, errorMessage=$errorMessage)"
}
