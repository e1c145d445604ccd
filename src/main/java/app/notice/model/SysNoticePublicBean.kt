/*
 * Holds a short notice summary of title, type, creation time, id and two image fields, all
 * nullable.
 */
package app.notice.model

data class SysNoticePublicBean (

    val coverImg: String? = null,
    val image: String? = null,
    val createTime: String? = null,
    val noticeId: Long? = null,
    val noticeTitle: String? = null,
    val noticeType: String? = null,
    val noticeTypeName: String? = null
)
