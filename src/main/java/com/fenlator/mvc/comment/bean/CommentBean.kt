package com.fenlator.mvc.comment.bean

/** A comment row as a comment list hands it to its delete action: its id and the id of the comment it replies to. */
data class CommentBean(val id: Long? = null, val parentId: Long? = null)
