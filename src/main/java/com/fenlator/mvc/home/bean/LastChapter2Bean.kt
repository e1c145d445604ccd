/*
 * Holds a chapter's id, name, number, update time and update flag, all nullable and null by
 * default, without JSON key annotations.
 */
package com.fenlator.mvc.home.bean

data class LastChapter2Bean(
    val lastChapterId: Long? = null,
    val lastChapterName: String? = null,
    val lastChapterNum: Int? = null,
    val lastChapterUpdateTime: String? = null,
    val updateTag: Boolean? = null
)
