/*
 * Optional notice id, ossIds and remark grouped as one payload.
 */
package app.notice2

data class NoticeUploadBean(
    val noticeId: Long? = null,
    val ossIds: String? = null,
    val remark: String? = null
)
