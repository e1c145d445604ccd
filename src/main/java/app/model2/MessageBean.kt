/*
 * Plain data holder for one message entry, with every field nullable and null by default.
 */
package app.model2

data class MessageBean(
    val avatar: String?=null,
    val content: String?=null,
    val formatTime: String?=null,
    val msgId: Long?=null,
    val objectId: Long?=null,
    val type: Long?=null,
    val unreadCount: Long?=null,
    val userName: String?=null
)
