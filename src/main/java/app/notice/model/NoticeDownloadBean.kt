/*
 * Holds one download entry whose id, name and url may each be null.
 */
package app.notice.model

data class NoticeDownloadBean (

    val id: Long? = null,
    val name: String? = null,
    val url: String? = null
)
