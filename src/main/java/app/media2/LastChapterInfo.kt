/*
 * Latest chapter's id, name, number, update time and update flag. Defaults are empty, zero or
 * false, but the types stay nullable.
 */
package app.media2

import com.google.gson.annotations.SerializedName as b_2

data class LastChapterInfo(
    @b_2("lastChapterId")
    val lastChapterId: String? = "",
    @b_2("lastChapterName")
    val lastChapterName: String? = "",
    @b_2("lastChapterNum")
    val lastChapterNum: Int? = 0,
    @b_2("lastChapterUpdateTime")
    val lastChapterUpdateTime: String? = "",
    @b_2("updateTag")
    val updateTag: Boolean? = false
)
