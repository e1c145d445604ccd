/*
 * Holder for a single optional folderId, defaulting to null.
 */
package app.favorite

data class FavoritesDeleteBody (
    val folderId: Long? = null
)
