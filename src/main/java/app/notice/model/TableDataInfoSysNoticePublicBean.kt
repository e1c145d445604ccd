/*
 * Groups SysNoticePublicBean rows with curPage, total and over; any of these may be null.
 */
package app.notice.model

data class TableDataInfoSysNoticePublicBean (

    val curPage: Long? = null,
    val over: Boolean? = null,
    val rows: List<SysNoticePublicBean>? = null,
    val total: Long? = null
)
