package com.fenlator.mvc.feed.v3

import com.google.gson.annotations.SerializedName

/** One card of the feed list. isPending is set locally while an action on the card runs. */
data class FeedItem(
    @SerializedName("feedId") val feedId: String? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("businessType") val type: Int? = null,
    @SerializedName("businessId") val id: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("cover") val cover: FeedV3CoverBean? = null,
    @SerializedName("isLiked") val isLiked: Boolean? = null,
    @SerializedName("likeCount") val likeCount: Long? = null,
    @SerializedName("isCollected") val isCollected: Boolean? = null,
    @SerializedName("collectNum") val collectNum: Long? = null,
    @SerializedName("number") val number: Int? = null,
    @SerializedName("payGuide") val payGuide: FeedV3PayGuideBean? = null,
    @SerializedName("actions") val actions: List<FeedV3ActionBean>? = null,
    @SerializedName("extras") val extras: Map<String, Any?>? = null,
    @SerializedName("lastFeedAt") val lastFeedAt: Long? = null,
    @Transient val isPending: Boolean = false,
    /** The listen permission of the paid chapter a card waits on (set locally, as isPending). */
    @Transient val permission: Int? = null,
) {
    /**
     * The title (businessId) whose playback the card's seek bar moves; the page seeks only while
     * that title plays (FeedV3Fragment.isSeekable).
     */
    val position: Long? get() = id
}

/** A page of the feed list. */
data class FeedV3ListBean(
    @SerializedName("list") val list: List<FeedItem>? = null,
    @SerializedName("hasMore") val hasMore: Boolean? = null,
    @SerializedName("batchId") val batchId: String? = null,
    @SerializedName("strategyVersion") val strategyVersion: String? = null,
)

/** The card's title kind (businessType), as the "not interested" action reads it. */
val FeedItem.bizType: Int? get() = type

/** The card's title id (businessId), as the "not interested" action reads it. */
val FeedItem.bizId: Long? get() = id
