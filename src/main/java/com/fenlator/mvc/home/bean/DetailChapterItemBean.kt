/*
 * Carries one chapter's server data, deserialized by Gson from JSON keys named after the
 * properties. It also holds three mutable view-state fields, which Gson skips because they are
 * transient. Several Kotlin functions return the same values as their properties. Their JVM names
 * are changed so they do not clash with the generated property getters.
 */
package com.fenlator.mvc.home.bean

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor. A missing
 * JSON key therefore leaves its property null, while isSelected, isLoads and viewHeight start at
 * false, false and 0. From Java, getChapterId() is the property getter and chapterIdValue() is the
 * function, and both return the same value.
 */
data class DetailChapterItemBean(

    @b_2("businessId")
    val businessId: Long? = null,

    @b_2("businessType")
    val businessType: Int? = null,

    @b_2("businessName")
    val businessName: String? = null,

    @b_2("chapterId")
    val chapterId: Long? = null,

    @b_2("chapterName")
    val chapterName: String? = null,

    @b_2("chapterNum")
    val chapterNum: Long? = null,

    @b_2("chapterType")
    val chapterType: Int? = null,

    @b_2("mainChapter")
    val mainChapter: Boolean? = null,

    @b_2("coverImgOssId")
    val coverImgOssId: Long? = null,

    @b_2("coverImgUrl")
    val coverImgUrl: String? = null,

    @b_2("duration")
    val duration: Long? = null,

    @b_2("isAllowRead")
    val isAllowRead: Boolean? = null,

    @b_2("isRelease")
    val isRelease: Int? = null,

    @b_2("permission")
    val permission: Int? = null,

    @b_2("played")
    val played: Boolean? = null,

    @b_2("price")
    val price: Double? = null,

    @b_2("progress")
    val progress: Float? = null,

    @b_2("resourceId")
    val resourceId: Long? = null,

    @b_2("resourceUrl")
    val resourceUrl: String? = null,

    @b_2("srtUrl")
    val srtUrl: String? = null,

    @b_2("trialStatus")
    val trialStatus: Boolean? = null,

    @b_2("trialTime")
    val trialTime: Long? = null,

    // Local UI state, not serialized
    @Transient
    var isSelected: Boolean = false,

    @Transient
    var isLoads: Boolean = false,

    @Transient
    var viewHeight: Int = 0
) {
    /** The same as [chapterId]. */
    @JvmName("chapterIdValue")
    fun getChapterId(): Long? = chapterId

    /** The same as [chapterName]. */
    @JvmName("chapterNameValue")
    fun getChapterName(): String? = chapterName

    /** The same as [isAllowRead]. */
    @JvmName("isAllowReadValue")
    fun isAllowRead(): Boolean? = isAllowRead

    /** The same as [chapterNum]. */
    @JvmName("chapterNumValue")
    fun getChapterNum(): Long? = chapterNum

    /** The same as [progress]. */
    @JvmName("progressValue")
    fun getProgress(): Float? = progress

    /** The same as [played]. */
    @JvmName("playedValue")
    fun getPlayed(): Boolean? = played
}
