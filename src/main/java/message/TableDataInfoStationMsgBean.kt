/*
 * One page of station messages, with page number, total count and an over flag.
 */
package message

data class TableDataInfoStationMsgBean(
    val curPage: Long? = null,
    val over: Boolean? = null,
    val rows: List<StationMsgVoPublicBean>? = null,
    val total: Long? = null
)
