package com.fenlator.mvc.mine.message

/** One row of the interaction list: a reply to the user or a like of one of the user's comments. */
data class MessageItem(
    val name: String?,
    val content: String?,
    val time: String?,
    val commentId: Long?,
    val businessType: Int? = null,
    val businessId: Long? = null,
    val liked: Boolean = false
)
