/*
 * Holds one chapter's fields from the chapter list, each mapped to its JSON name by JsonFieldName.
 */
package app.reader

import json.JsonFieldName

/**
 * Every parameter has a default, so the class can be built with no arguments. Among the booleans
 * only mainChapter defaults to true, and every nullable field defaults to null.
 */
data class ChapterInfo constructor(
    @JsonFieldName("businessId") val businessId: Long = 0,
    @JsonFieldName("businessType") val businessType: Int = 0,
    @JsonFieldName("businessName") val businessName: String? = null,
    @JsonFieldName("chapterId") val chapterId: Long = 0,
    @JsonFieldName("chapterName") val chapterName: String? = null,
    @JsonFieldName("chapterNum") val chapterNum: Long = 0,
    @JsonFieldName("chapterType") val chapterType: Int? = null,
    @JsonFieldName("mainChapter") val mainChapter: Boolean = true,
    @JsonFieldName("coverImgOssId") val coverImgOssId: Long? = null,
    @JsonFieldName("coverImgUrl") val coverImgUrl: String? = null,
    @JsonFieldName("duration") val duration: Long = 0,
    @JsonFieldName("isAllowRead") val isAllowRead: Boolean = false,
    @JsonFieldName("isRelease") val isRelease: Int = 0,
    @JsonFieldName("permission") val permission: Int = 0,
    @JsonFieldName("played") val played: Boolean = false,
    @JsonFieldName("progress") val progress: Float = 0f,
    @JsonFieldName("price") val price: Double = 0.0,
    @JsonFieldName("trialStatus") val trialStatus: Boolean = false,
    @JsonFieldName("trialTime") val trialTime: Long = 0,
    @JsonFieldName("accessState") val accessState: String? = null,
    @JsonFieldName("contentPageTotal") val contentPageTotal: Int = 0
) {
    /**
     * Replaces the data-class toString and labels the output ReaderChapterV3Bean rather than
     * ChapterInfo. A field added to the constructor must also be added here to appear in the
     * output.
     */
    override fun toString(): String =
        "ReaderChapterV3Bean(businessId=$businessId, businessType=$businessType, businessName=$businessName" +
            ", chapterId=$chapterId, chapterName=$chapterName, chapterNum=$chapterNum, chapterType=$chapterType" +
            ", mainChapter=$mainChapter, coverImgOssId=$coverImgOssId, coverImgUrl=$coverImgUrl" +
            ", duration=$duration, isAllowRead=$isAllowRead, isRelease=$isRelease, permission=$permission" +
            ", played=$played, progress=$progress, price=$price, trialStatus=$trialStatus" +
            ", trialTime=$trialTime, accessState=$accessState, contentPageTotal=$contentPageTotal)"
}
