/*
 * A list of folder rows plus curPage, over and total, all nullable.
 */
package app.favorite

data class FavoriteFolderListBean(
    val curPage: Long? = null,
    val over: Boolean? = null,
    val rows: List<FavoriteFolderRowsBean>? = null,
    val total: Long? = null
)
