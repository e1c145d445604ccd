/*
 * One station message: its text, picture URLs, creation time as string and timestamp, sender
 * identity, optional card, and a jump target given by type and object id. Every field may be null.
 */
package message

data class StationMsgVoPublicBean(
    val createTime: String? = null,
    val createTimeStamp: Long? = null,
    val identityVo: MailIdentityVoPublicBean? = null,
    val jumpObjectId: Long? = null,
    val jumpType: Int? = null,
    val lastTimeStamp: Long? = null,
    val msgCardVo: MsgCardVoPublicBean? = null,
    val msgContent: String? = null,
    val msgId: Long? = null,
    val picUrls: List<String>? = null
)
