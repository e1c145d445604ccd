/*
 * Holds a played chapter's id, name, number and update time, all nullable and null by default,
 * without JSON key annotations.
 */
package com.fenlator.mvc.home.bean

data class LastPlayedChapter2Bean(
    val lastPlayedChapterId: Long? = null,
    val lastPlayedChapterName: String? = null,
    val lastPlayedChapterNum: Int? = null,
    val lastPlayedChapterUpdateTime: String? = null
)
