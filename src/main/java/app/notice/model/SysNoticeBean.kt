/*
 * Describes one notice record with its text, images, flags, times and a list of NoticeDownloadBean
 * entries, and carries a MapObjectBean in params; every field is nullable and defaults to null.
 */
package app.notice.model

/**
 * Types differ across similar fields: createTime and updateTime are String but releaseTime is
 * Long, and isAllowUpload, isUpload and isRead are Boolean while isForceOpen, isOpenWindow and
 * isTop are Long.
 */
data class SysNoticeBean (

    val coverImg: String? = null,
    val downList: List<NoticeDownloadBean>? = null,
    val isAllowUpload: Boolean? = null,
    val isUpload: Boolean? = null,
    val createBy: String? = null,
    val createTime: String? = null,
    val dramaId: Long? = null,
    val isForceOpen: Long? = null,
    val isOpenWindow: Long? = null,
    val isRead: Boolean? = null,
    val isTop: Long? = null,
    val logoImg: String? = null,
    val noticeContent: String? = null,
    val noticeId: Long? = null,
    val noticeTarget: Int? = null,
    val noticeTitle: String? = null,
    val noticeType: String? = null,
    val noticeTypeName: String? = null,
    val orderNum: Long? = null,
    val params: MapObjectBean? = null,
    val redirectUrl: String? = null,
    val remark: String? = null,
    val status: String? = null,
    val subjectClass: Long? = null,
    val synopsis: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null,
    val viewNum: Long? = null,
    val releaseTime: Long? = null
)
