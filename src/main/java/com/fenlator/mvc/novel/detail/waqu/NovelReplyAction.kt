package com.fenlator.mvc.novel.detail.waqu

/** A reply typed on the novel's detail page, sent once the user is signed in. */
typealias NovelReplyAction = SubmitCommentLambda
