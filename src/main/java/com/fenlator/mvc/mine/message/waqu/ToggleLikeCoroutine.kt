/*
 * Sends a like or cancel-like request for one answer row and, only when the server confirms, flips
 * that row's like state and count in the view model's published state.
 */
package com.fenlator.mvc.mine.message.waqu

import app.model2.CommentedInfoBean
import app.network.auth.NetworkModule
import model.CommentLikeRequest

suspend fun WaquV2AnswerViewModel.toggleLike(
    item: CommentedInfoBean,
    position: Int,
    businessType: Int,
    commentId: Long
) {
    // A null hasLiked counts as not liked, so such a row gets a like request.
    val liked = item.hasLiked == true
    val response = runCatching {
        val request = CommentLikeRequest(
            businessType = businessType,
            commentId = commentId,
            replyTo = if (liked) null else item.memberId
        )
        if (liked) {
            NetworkModule.getApiService().commentCancelLike(request)
        } else {
            NetworkModule.getApiService().commentLike(request)
        }
    }.getOrNull()
    // A thrown request, a non-ok response or false data all leave the state untouched.
    if (response?.isOk() == true && response.getData()) {
        val nextList = _uiState.value.items.toMutableList()
        // The position may be stale after the list changed; an out-of-range index returns without
        // any update.
        val current = nextList.getOrNull(position) ?: return
        // For example, count 4 and not liked gives 5; a null count that is liked gives 0 - 1.
        val nextLikeCount = (current.likeCount ?: 0) + if (liked) -1 else 1
        nextList[position] = current.copy(
            hasLiked = !liked,
            likeCount = nextLikeCount
        )
        _uiState.value =
            _uiState.value.copy(items = nextList)
    }
}
