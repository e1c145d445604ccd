/*
 * Immutable holder with a required folderId and nullable name and synopsis.
 */
package app.favorite

data class FavoritesAlterBody(
    val folderId: Long,
    val folderName: String?,
    val synopsis: String?
)
