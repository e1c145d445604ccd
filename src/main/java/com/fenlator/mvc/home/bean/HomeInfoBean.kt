/*
 * Holds one record whose properties each carry a JSON key spelled exactly like the property, with
 * the nested chapter and rank objects kept as their own bean types. Every constructor argument
 * except businessType has a default, so callers may pass only the fields they have. The four flags
 * at the end are the only mutable properties, so their state can change after construction while
 * the rest stays fixed.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

/**
 * businessType is the only argument without a default and cannot be null, so every construction
 * must supply it. Of the mutable flags, isShowUnit starts true and the other three start false.
 * The two functions return their property unchanged. Their JvmName renames them to
 * businessNameValue and lastPlayedChapterVoValue on the JVM, because the property getters already
 * use the names getBusinessName and getLastPlayedChapterVo, and identical signatures would clash.
 */
data class HomeInfoBean(
    @JsonFieldName(value = "authorName") val authorName: String? = null,
    @JsonFieldName(value = "businessId") val businessId: Long? = null,
    @JsonFieldName(value = "businessName") val businessName: String? = null,
    @JsonFieldName(value = "businessType") val businessType: Int,
    @JsonFieldName(value = "buyNum") val buyNum: Int? = null,
    @JsonFieldName(value = "categoryName") val categoryName: String? = null,
    @JsonFieldName(value = "collectNum") val collectNum: Int? = null,
    @JsonFieldName(value = "commentCount") val commentCount: Int? = null,
    @JsonFieldName(value = "coverImgOssId") val coverImgOssId: Long? = null,
    @JsonFieldName(value = "coverImgUrl") val coverImgUrl: String? = null,
    @JsonFieldName(value = "duration") val duration: Long? = null,
    @JsonFieldName(value = "isCollect") val isCollect: Boolean? = null,
    @JsonFieldName(value = "isRelease") val isRelease: Int? = null,
    @JsonFieldName(value = "isShowSubscript") val isShowSubscript: Boolean? = null,
    @JsonFieldName(value = "labelList") val labelList: List<String>? = null,
    @JsonFieldName(value = "lastChapterVo") val lastChapterVo: LastChapterBean? = null,
    @JsonFieldName(value = "lastPlayedChapterVo") val lastPlayedChapterVo: LastPlayedChapterBean? = null,
    @JsonFieldName(value = "permission") val permission: Int? = null,
    @JsonFieldName(value = "permissionDisplay") val permissionDisplay: Boolean? = null,
    @JsonFieldName(value = "playNum") val playNum: Int? = null,
    @JsonFieldName(value = "progress") val progress: Float? = null,
    @JsonFieldName(value = "rank") val rank: Int? = null,
    @JsonFieldName(value = "rankLabelVo") val rankLabelVo: RankLabelBean? = null,
    @JsonFieldName(value = "releaseTime") val releaseTime: String? = null,
    @JsonFieldName(value = "searchNum") val searchNum: Int? = null,
    @JsonFieldName(value = "synopsis") val synopsis: String? = null,
    @JsonFieldName(value = "totalChapterNum") val totalChapterNum: Int? = null,
    @JsonFieldName(value = "updateStatus") val updateStatus: Int? = null,
    @JsonFieldName(value = "wordCount") val wordCount: Int? = null,
    @JsonFieldName(value = "categoryId") val categoryId: Long? = null,
    @JsonFieldName(value = "isShowCheckBox") var isShowCheckBox: Boolean = false,
    @JsonFieldName(value = "isSelected") var isSelected: Boolean = false,
    @JsonFieldName(value = "isLoadsTag") var isLoadsTag: Boolean = false,
    @JsonFieldName(value = "isShowUnit") var isShowUnit: Boolean = true

) {
    /** The same as [businessName]. */
    @JvmName("businessNameValue")
    fun getBusinessName(): String? = businessName

    /** The same as [lastPlayedChapterVo]. */
    @JvmName("lastPlayedChapterVoValue")
    fun getLastPlayedChapterVo(): LastPlayedChapterBean? = lastPlayedChapterVo
}
