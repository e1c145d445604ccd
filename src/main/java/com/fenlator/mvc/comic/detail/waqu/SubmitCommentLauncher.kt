/*
 * Adapts a comment submission into a no-argument callback that runs requestSubmitComment in the
 * activity's coroutine scope.
 */
package com.fenlator.mvc.comic.detail.waqu

import kotlinx.coroutines.launch
import common.CoroutineScopes

/**
 * 漫画详情页提交评论回调。
 */
class SubmitCommentLauncher(
    private val activity: WaquV2ComicDetailActivity,
    private val replyCommentId: Long,
    private val value: String
) : () -> Unit {

    override fun invoke() {
        // Each invocation starts a new coroutine.
        CoroutineScopes.scopeOf(activity).launch {
            activity.requestSubmitComment(replyCommentId, value)
        }
    }
}
