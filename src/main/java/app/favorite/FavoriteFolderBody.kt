/*
 * Mutable holder of folder fields; all are nullable except isDefault, which defaults to 1.
 */
package app.favorite

data class FavoriteFolderBody(
    var businessId: Long? = null,
    var businessIds: List<Long>? = null,
    var businessType: Int? = null,
    var folderName: String? = null,
    var synopsis : String? = null,
    var folderId: Long? = null,
    var isDefault : Int = 1
)
