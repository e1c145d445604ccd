/*
 * Wraps a comment submission as a no-argument function; each invoke launches
 * submitCommentCoroutine in the activity's lifecycleScope, so destroying the activity cancels the
 * pending request.
 */
package com.fenlator.mvc.novel.detail.waqu

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class SubmitCommentLambda(
    private val activity: WaquV2NovelDetailActivity,
    private val replyCommentId: Long,
    private val value: String,
) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch {
            activity.submitCommentCoroutine(replyCommentId, value)
        }
    }
}
