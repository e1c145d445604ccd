/*
 * Holds a business id, name, numeric type and cover image URL, each nullable.
 */
package menu

data class SeekSearchInfoBean(
    val businessId: Long? = null,
    val businessName: String? = null,
    val businessType: Int? = null,
    val coverImgUrl: String? = null
)
