/*
 * Fetches the like list with the given paging map for every interaction type except COMMENT.
 * COMMENT returns null without making a network call.
 */
package com.fenlator.mvc.mine.message

import app.model2.TableCommentLikeBean
import app.network.auth.NetworkModule
import app.network2.ApiResponse

class FetchLikesJob(
    private val fragment: MineInteractionMessageFragment,
    private val map: Map<String, String>
) {
    suspend fun fetch(): ApiResponse<TableCommentLikeBean>? {
        return if (fragment.interactionType != MineInteractionMessageFragment.InteractionType.COMMENT) NetworkModule.getApiService().myLikeList(map) else null
    }
}
