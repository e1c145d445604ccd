/*
 * Posts a comment reply through the shared apiCall wrapper, using the view model's dramaId as the
 * business id.
 */
package com.fenlator.mvc.drama.detail.viewmodel

import app.bean.CommentReplyBo
import com.fenlator.mvc.drama.DramaApi
import top.lanrolia.common.net.apiCall

internal suspend fun DramaDetailViewModel.replyCommentApi(
    businessType: Int,
    replyToCommentId: Long,
    content: String
) = apiCall {
    DramaApi.get().replyComment(
        CommentReplyBo(
            businessType = businessType,
            businessId = dramaId,
            replyCommentId = replyToCommentId.takeIf { it > 0L },
            content = content
        )
    )
}
