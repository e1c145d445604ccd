/*
 * Holds one item's basic details as an immutable data class. Every property except businessType is
 * nullable and defaults to null, so a caller can build an instance by giving only businessType;
 * equals, hashCode, toString and copy are generated from every constructor property.
 */
package com.fenlator.mvc.home.bean

/**
 * copy is shallow, so a copied instance shares its labelList and nested chapter and rank beans
 * with the original.
 */
data class BasicInfo2Bean(
    val authorName: String? = null,
    val businessId: Long? = null,
    val businessName: String? = null,
    val businessType: Int,
    val buyNum: Int? = null,
    val categoryName: String? = null,
    val collectNum: Int? = null,
    val commentCount: Int? = null,
    val coverImgOssId: Long? = null,
    val coverImgUrl: String? = null,
    val isCollect: Boolean? = null,
    val isRelease: Int? = null,
    val labelList: List<String>? = null,
    val lastChapterVo: LastChapter2Bean? = null,
    val lastPlayedChapterVo: LastPlayedChapter2Bean? = null,
    val permission: Int? = null,
    val permissionDisplay: Boolean? = null,
    val playNum: Int? = null,
    val progress: Float? = null,
    val rankLabelVo: RankLabel2Bean? = null,
    val releaseTime: String? = null,
    val searchNum: Int? = null,
    val synopsis: String? = null,
    val totalChapterNum: Int? = null,
    val updateStatus: Int? = null
)
