/*
 * Holds one chapter's audio or video resource, as mapped from JSON by the Gson names, and picks
 * which URL to play. The full resource URL is used when it has text; otherwise the trial URL is
 * used. The playUrl property only forwards to getPlayUrl; its getter gets its own JVM name so the
 * two do not clash.
 */
package app.media2

import com.google.gson.annotations.SerializedName as b_2

data class ChapterResourceBean(
    @b_2("chapterId")
    val chapterId: Long? = null,
    @b_2("businessId")
    val businessId: Long? = null,
    @b_2("businessType")
    val businessType: Int? = null,
    /**
     * 音视频类型
     */
    @b_2("resourceType")
    val resourceType: String? = null,

    /**
     * 是否可以访问资源
     */
    @b_2("accessState")
    val accessState: String? = null,
    /**
     * 观看模式
     */
    @b_2("accessMode")
    val accessMode: String? = null,
    /**
     * 是否是完整资源视频
     */
    @b_2("isFullAccess")
    val isFullAccess: Boolean = false,
    /**
     * 音视频url
     */
    @b_2("resourceUrl")
    val resourceUrl: String? = null,
    /**
     * 字幕url
     */
    @b_2("srtUrl")
    val srtUrl: String? = null,
    /**
     * 试听音视频url
     */
    @b_2("trialResourceUrl")
    val trialResourceUrl: String? = null,
    /**
     * 过期时间
     */
    @b_2("expireInSeconds")
    val expireInSeconds: Int = 0,
    /**
     * 资源时长
     */
    @b_2("duration")
    val duration: Long = 0,
    /**
     * 试看狀態
     */
    @b_2("trialStatus")
    val trialStatus: Boolean = false,
    /**
     * 试听时长
     */
    @b_2("trialTime")
    val trialTime: Long = 0,
    /**
     * 试看不可用原因
     */
    @b_2("trialUnavailableReason")
    val trialUnavailableReason: String? = null,
) {
    /**
     * True only when srtUrl holds at least one non-whitespace character, so null, empty or blank
     * all count as no subtitle.
     */
    fun hasSrtUrl(): Boolean = srtUrl.isNullOrBlank().not()

    /**
     * 完整资源url为空白时使用试听url
     */
    fun getPlayUrl(): String {
        // A null resourceUrl becomes empty and so counts as blank. For example, resourceUrl "  "
        // with trialResourceUrl null gives "". The result is never null.
        return (resourceUrl ?: "").ifBlank { trialResourceUrl ?: "" }
    }

    /** The url to play, as [getPlayUrl] gives it. */
    @get:JvmName("resolvedPlayUrl")
    val playUrl: String
        get() = getPlayUrl()
}
