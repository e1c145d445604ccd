/*
 * Gson model for one category group, with a nullable id, a nullable name and a nullable list of
 * child items, each defaulting to null.
 */
package app.category

import com.google.gson.annotations.SerializedName

data class CategoryComBean(
    @SerializedName("categoryId")
    val categoryId: Long? = null,
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @SerializedName("children")
    val children: List<CategoryItemBean>? = null,
)
