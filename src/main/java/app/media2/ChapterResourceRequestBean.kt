/*
 * Carries the business, chapter, resource type and access mode values. Every field is required and
 * has no default, so callers must supply each one.
 */
package app.media2

import com.google.gson.annotations.SerializedName as b_2

data class ChapterResourceRequestBean(
    @b_2("businessId")
    val businessId: Long,
    @b_2("businessType")
    val businessType: Int,
    /**
     * 章节id
     */
    @b_2("chapterId")
    val chapterId: Long,
    /**
     * 音视频类型
     */
    @b_2("resourceType")
    val resourceType: String,
    /**
     * 观看模式
     */
    @b_2("accessMode")
    val accessMode: String
)
