/*
 * Maps played-chapter fields plus duration, played flag and progress, each tagged with
 * JsonFieldName under a key equal to its property name.
 */
package com.fenlator.mvc.home.bean

import json.JsonFieldName

/**
 * Unlike the other properties, progress is a non-null Double that defaults to 0.0. The extra
 * getter returns the id property's value, and JvmName gives it the JVM name
 * lastPlayedChapterIdValue because a plain getLastPlayedChapterId would clash with the property's
 * own generated getter.
 */
data class LastPlayedChapterBean(
    @JsonFieldName("duration")
    val duration: Long? = null,
    @JsonFieldName("lastPlayedChapterId")
    val lastPlayedChapterId: Long? = null,
    @JsonFieldName("lastPlayedChapterName")
    val lastPlayedChapterName: String? = null,
    @JsonFieldName("lastPlayedChapterNum")
    val lastPlayedChapterNum: Int? = null,
    @JsonFieldName("lastPlayedChapterUpdateTime")
    val lastPlayedChapterUpdateTime: String? = null,
    @JsonFieldName("played")
    val played: Boolean? = null,
    @JsonFieldName("progress")
    val progress: Double = 0.0
) {
    /** The same as [lastPlayedChapterId]. */
    @JvmName("lastPlayedChapterIdValue")
    fun getLastPlayedChapterId(): Long? = lastPlayedChapterId
}
