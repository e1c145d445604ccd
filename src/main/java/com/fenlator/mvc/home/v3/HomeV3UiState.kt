/*
 * Immutable snapshot of the v3 home screen: three load flags, the last page, its columns and one
 * error.
 */
package com.fenlator.mvc.home.v3

import androidx.annotation.StringRes

data class HomeV3UiState(
    val loading: Boolean = false,
    val refreshing: Boolean = false,
    val loadingMore: Boolean = false,
    val page: HomeV3PageData? = null,
    val columns: List<HomeV3Column> = emptyList(),
    val errorMessage: String? = null,
    @StringRes val errorMessageRes: Int? = null
) {
    /**
     * False while no page is loaded, or while any load runs.
     */
    val canLoadMore: Boolean
        get() = page?.over == false && !loading && !refreshing && !loadingMore

    val isEmpty: Boolean
        get() = !loading && columns.isEmpty()
}
