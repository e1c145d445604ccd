/*
 * Describes one linked business entry by id, type and name, with a flag marking the current one.
 */
package app.media2

import com.google.gson.annotations.SerializedName as b_2

data class ChapterLinkV3Bean(
    @b_2("businessId")
    val businessId: Long = 0,
    @b_2("businessType")
    val businessType: Int = 0,
    @b_2("businessName")
    val businessName: String? = null,
    @b_2("current")
    val current: Boolean = false
)
