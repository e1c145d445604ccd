package com.fenlator.mvc.drama.detail.waqu

/** Sends a reply to a comment of the drama once the user is logged in (see SubmitCommentAction). */
internal typealias ReplyCommentTask = SubmitCommentAction
