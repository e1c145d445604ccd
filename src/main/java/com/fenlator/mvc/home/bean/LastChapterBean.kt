/*
 * Maps the same five chapter fields as LastChapter2Bean, each tagged with JsonFieldName under a
 * key identical to its property name.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

/**
 * Every property is nullable with a null default, so an instance can be built with no arguments
 * and any field may stay unset.
 */
data class LastChapterBean(
    @JsonFieldName("lastChapterId")
    val lastChapterId: Long? = null,
    @JsonFieldName("lastChapterName")
    val lastChapterName: String? = null,
    @JsonFieldName("lastChapterNum")
    val lastChapterNum: Int? = null,
    @JsonFieldName("lastChapterUpdateTime")
    val lastChapterUpdateTime: String? = null,
    @JsonFieldName("updateTag")
    val updateTag: Boolean? = null
)
