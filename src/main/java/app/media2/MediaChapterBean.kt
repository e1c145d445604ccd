/*
 * Describes one chapter of a media work decoded from JSON, with each property bound to a key
 * through @JsonFieldName. Several keys differ from the property names: businessName is read into
 * name, resourceUrl into url and trialTime into tryListenTime. The five trailing vars are marked
 * @Transient, carry no key and hold per-chapter view state. The accessor methods expose the ids,
 * the chapter number and the cover URL under other names.
 */
package app.media2

import app.util.withDefaultParam
import json.JsonFieldName

/**
 * As a data class, the mutable state flags take part in equals, hashCode and copy, so two beans
 * for the same chapter stop being equal once isPlaying or isSelected differ.
 */
data class MediaChapterBean(
    @JsonFieldName("businessId")
    val businessId: Long,
    @JsonFieldName("businessType")
    val businessType: Int,
    @JsonFieldName("businessName")
    val name: String?,
    @JsonFieldName("chapterId")
    val chapterId: Long,
    @JsonFieldName("chapterName")
    val chapterName: String?,
    @JsonFieldName("chapterNum")
    val chapterNum: Int?,
    @JsonFieldName("chapterType")
    val chapterType: Int?,
    @JsonFieldName("mainChapter")
    val mainChapter: Boolean,
    @JsonFieldName("coverImgUrl")
    val coverImgUrl: String,
    @JsonFieldName("duration")
    val duration: Long,
    @JsonFieldName("isAllowRead")
    val isAllowRead: Boolean,
    @JsonFieldName("isRelease")
    val isRelease: Int?,
    @JsonFieldName("permission")
    val permission: Int,
    @JsonFieldName("playInfo")
    val playInfo: MediaPlayStatus?,
    @JsonFieldName("price")
    val price: Double,
    @JsonFieldName("resourceUrl")
    val url: String,
    @JsonFieldName("srtUrl")
    val srtUrl: String,
    @JsonFieldName("trialStatus")
    val trialStatus: Boolean,
    @JsonFieldName("trialTime")
    val tryListenTime: Long,

    @Transient
    var isPlaying: Boolean,
    @Transient
    var isSelected: Boolean,
    @Transient
    var progressPercent: Double,

    @Transient
    var isOfflineCached: Boolean,
    @Transient
    var isOfflineFullCached: Boolean
) {
    /**
     * Computes the URL on each call by passing coverImgUrl through withDefaultParam and leaves the
     * stored field unchanged.
     */
    fun getResolvedCoverImgUrl(): String {
        return this.coverImgUrl.withDefaultParam()
    }

    /** The id of the work the chapter belongs to. */
    fun mediaId(): Long = businessId

    /** The id of the chapter (episode) itself. */
    fun episodeId(): Long = chapterId

    /** The episode number of this chapter. */
    fun episodeCount(): Int? = chapterNum
}
