/*
 * Read-only folder record with item counts and creator/updater fields, all nullable.
 */
package app.favorite

/**
 * Kotlin names the generated getter for an isDefault property isDefault(), not getIsDefault(), so
 * the function below adds a second accessor with the same value.
 */
data class FavoriteFolderRowsBean(
    val createBy: String? = null,
    val createTime: String? = null,
    val folderId: Long? = null,
    val folderName: String? = null,
    val imgUrl: String? = null,
    val isDefault: Int? = null,
    val mangaCount: Int? = null,
    val memberId: Long? = null,
    val novelCount: Int? = null,
    val radioCount: Int? = null,
    val synopsis: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null
) {
    /** [isDefault] under the getter name Java callers use. */
    fun getIsDefault(): Int? = isDefault
}
