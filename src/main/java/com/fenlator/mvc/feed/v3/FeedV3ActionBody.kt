/*
 * Request body that postAction sends as JSON, describing one action on a feed item with its
 * content, chapter, playback, position and device context.
 */
package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only action and scene are non-null, and only scene and position have defaults; scene falls back
 * to "main", and every other argument must be passed, even as null.
 */
data class FeedV3ActionBody(
    @field:b_2("feedId") val feedId: String?,
    @field:b_2("action") val action: String,
    @field:b_2("contentType") val contentType: String?,
    @field:b_2("businessType") val businessType: Int?,
    @field:b_2("businessId") val businessId: Long?,
    @field:b_2("chapterId") val chapterId: Long?,
    @field:b_2("durationMs") val durationMs: Long?,
    @field:b_2("progress") val progress: Double?,
    @field:b_2("position") val position: Int? = null,
    @field:b_2("scene") val scene: String = "main",
    @field:b_2("deviceId") val deviceId: String?,
    @field:b_2("batchId") val batchId: String?,
    @field:b_2("strategyVersion") val strategyVersion: String?
)
