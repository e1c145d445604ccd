package app.media2

import app.util.withDefaultParam
import com.fenlator.mvc.home.bean.LastPlayedChapterBean
import com.fenlator.mvc.home.bean.RankLabelBean
import com.google.gson.annotations.SerializedName

/**
 * The client-state fields are in the primary constructor, so equals, hashCode and copy include
 * them. Two beans with the same server data differ when, say, isPlaying differs. Gson skips
 * transient fields. After parsing they keep JVM defaults (null, false, 0), and fields missing from
 * the JSON stay unset even when declared non-null.
 */
data class MediaBean(
    @SerializedName("businessId")
    val businessId: Long,
    @SerializedName("businessName")
    val name: String?,
    @SerializedName("authorName")
    val authorName: String?,
    @SerializedName("businessType")
    val businessType: Int?,

    @SerializedName("categoryId")
    val categoryId: Long?,
    @SerializedName("categoryName")
    val categoryName: String?,
    @SerializedName("coverImgOssId")
    val coverImgOssId: String?,
    @SerializedName("coverImgUrl")
    val coverImgUrl: String?,
    @SerializedName("isRelease")
    val isRelease: Int?,
    @SerializedName("labelList")
    val labelList: List<String>?,
    @SerializedName("lastChapterVo")
    val lastChapterVo: LastChapterInfo?,
    @SerializedName("lastPlayedChapterVo")
    val lastPlayedChapterVo: LastPlayedChapterBean?,
    @SerializedName("permission")
    val permission: Int?,
    @SerializedName("permissionDisplay")
    val permissionDisplay: Boolean?,
    @SerializedName("progress")
    val progress: Double?,
    @SerializedName("rankLabelVo")
    val rankLabelVo: RankLabelBean?,
    @SerializedName("synopsis")
    val synopsis: String?,
    @SerializedName("totalChapterNum")
    val totalChapterNum: Int?,
    @SerializedName("updateStatus")
    val updateStatus: Int,
    @SerializedName("isCollect")
    val isCollect: Boolean?,
    @SerializedName("isLike")
    val isLike: Boolean?,
    @SerializedName("collectNum")
    val collectNum: Long?,
    @SerializedName("likeCount")
    val likeCount: Long?,
    @SerializedName("playNum")
    val playNum: Long,
    @SerializedName("subscribed")
    val subscribed: Boolean,
    @SerializedName("commentCount")
    val commentCount: Int?,

    // Client-side state, excluded from serialization
    @Transient
    var chapterList: List<MediaChapterBean>?,
    @Transient
    var chaptersLoading: Boolean,
    @Transient
    var chaptersLoaded: Boolean,
    @Transient
    var isPlaying: Boolean,
    @Transient
    var currentPlayProgress: Long,
    @Transient
    val actionBusy: Boolean,
) {
    // Cover URL passed through AppUtils, or empty when missing or blank
    val displayCoverUrl: String
        get() = coverImgUrl?.takeIf { it.isNotBlank() }?.let { it.withDefaultParam() }.orEmpty()

    // Only sets this flag. chaptersLoading and chapterList are left as they are.
    fun markChaptersLoaded() {
        chaptersLoaded = true
    }

    /** The playing position of this title's chapter, as the feed row last showed it. */
    fun updateProgress(progressMs: Long) {
        currentPlayProgress = progressMs
    }

    /**
     * The chapter the detail page's play button plays: the last played one when it is among the
     * loaded chapters, else the first; null while no chapter is loaded.
     */
    fun resolvePlayableChapter(): MediaChapterBean? {
        val chapters = chapterList ?: return null
        val lastPlayedId = lastPlayedChapterVo?.lastPlayedChapterId
        return chapters.firstOrNull { it.chapterId == lastPlayedId } ?: chapters.firstOrNull()
    }

    /** The position of [resolvePlayableChapter] among the loaded chapters, 0 when there is none. */
    fun episodeIndex(): Int = chapterList?.indexOf(resolvePlayableChapter())?.takeIf { it >= 0 } ?: 0

    /** The id the detail page's unlock popup is given for this media: its business id. */
    fun mediaId(): Long = businessId

    /** A tap on this media's row is not taken while one of its actions is under way. */
    fun isClickBlocked(): Boolean = actionBusy
}
