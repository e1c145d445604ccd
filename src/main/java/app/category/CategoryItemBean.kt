/*
 * Gson model for one child category, with a nullable id, a nullable name and a private selection
 * flag read from the key isSelected.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class CategoryItemBean(
    @SerializedName("categoryId")
    var categoryId: Long? = null,
    @SerializedName("categoryName")
    var categoryName: String? = null,
    @SerializedName("isSelected")
    private var isSelected: Boolean = false,
)
