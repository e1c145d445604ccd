/*
 * Holds one subscription entry as Gson maps it from JSON, each property bound to its key through
 * the aliased SerializedName annotation. Every field is nullable and defaults to null, so a key
 * missing from the response leaves that property null.
 */
package com.fenlator.mvc.mine.subscribe

import com.google.gson.annotations.SerializedName as b_2

/**
 * With a default on every parameter, Kotlin also generates a no-argument constructor for this
 * class.
 */
data class SubscribeItemBean(
    @b_2("subscribeId") val subscribeId: Long? = null,

    @b_2("businessType") val businessType: Int? = null,

    @b_2("businessId") val businessId: Long? = null,

    @b_2("title") val title: String? = null,

    @b_2("coverUrl") val coverUrl: String? = null,

    @b_2("chapterCount") val chapterCount: Long? = null,

    @b_2("latestChapterId") val latestChapterId: Long? = null,

    @b_2("latestChapterTitle") val latestChapterTitle: String? = null,

    @b_2("lastReadChapterId") val lastReadChapterId: Long? = null,

    @b_2("progressText") val progressText: String? = null,

    @b_2("updateText") val updateText: String? = null,

    @b_2("remindEnabled") val remindEnabled: Boolean? = null,

    @b_2("isTop") val isTop: Boolean? = null,

    @b_2("permission") val permission: Int? = null,

    @b_2("updateStatus") val updateStatus: Int? = null,

    @b_2("latestChapterUpdateTime") val latestChapterUpdateTime: String? = null,

    @b_2("subscribeTime") val subscribeTime: String? = null,
)
