package com.fenlator.mvc.comment

import androidx.lifecycle.A_2
import androidx.lifecycle.B_2
import androidx.lifecycle.viewModelScope
import app.network.auth.NetworkModule
import model.CommentItem
import model.CommentLikeRequest
import model.CommentRequest
import model.PagedResult
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import net.jalvovia.ApiException
import resource.ResourceState

/**
 * Each request reports its outcome to its own state holder, so different calls never overwrite one
 * another's results.
 */
class CommentViewModel : BaseViewModel() {

    val loadCommentsState = B_2<ResourceState<PagedResult?>>()
    val replyCommentState = A_2<ResourceState<CommentItem?>>()
    val likeCommentState = A_2<ResourceState<Boolean?>>()
    val cancelLikeCommentState = A_2<ResourceState<Boolean?>>()
    val getCommentDetailState = B_2<ResourceState<CommentItem?>>()
    val deleteCommentState = A_2<ResourceState<Boolean?>>()
    val subComment = B_2<ResourceState<PagedResult?>>()

    /**
     * replyCommentId may be null and is passed through unchanged. Note that CommentRequest takes
     * businessId before businessType, the reverse of this method's parameter order.
     */
    fun replyComment(businessType: Int, businessId: Long, replyCommentId: Long?, content: String) {
        viewModelScope.launch {
            try {
                val response = CommentApi.api.replyComment(
                    CommentRequest(
                        businessId,
                        businessType,
                        content,
                        replyCommentId
                    )
                )
                val comment = response.b()
                // Success needs both f() to be true and b() to be non-null. A null payload still
                // becomes Error, built from a() and d().
                replyCommentState.j(
                    if (response.f() && comment != null) ResourceState.Success(comment)
                    else ResourceState.Error(ApiException(response.a(), response.d()))
                )
            } catch (e: Throwable) {
                // Any Throwable, including a network failure, becomes Error with code -1 and the
                // original as cause. The observer therefore always receives an outcome.
                replyCommentState.j(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    fun likeComment(businessType: Int, commentId: Long) {
        request(
            {
                // The third argument is always null. likeComment and cancelLike send identical
                // bodies and differ only in the endpoint called.
                NetworkModule.apiService.likeComment(
                    CommentLikeRequest(
                        businessType,
                        commentId,
                        null
                    )
                )
            },
            likeCommentState
        )
    }

    fun cancelLike(businessType: Int, commentId: Long) {
        request(
            {
                NetworkModule.apiService.cancelCommentLike(
                    CommentLikeRequest(
                        businessType,
                        commentId,
                        null
                    )
                )
            },
            cancelLikeCommentState
        )
    }

    fun loadCommentDetail(commentId: Long) {
        viewModelScope.launch {
            try {
                val response = CommentApi.api.getCommentDetail(commentId)
                val comment = response.b()
                // Uses the same rule as replyComment: a response with no payload is reported as
                // Error, never as Success.
                getCommentDetailState.j(
                    if (response.f() && comment != null) ResourceState.Success(comment)
                    else ResourceState.Error(ApiException(response.a(), response.d()))
                )
            } catch (e: Throwable) {
                getCommentDetailState.j(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    fun deleteComment(businessType: Int, commentId: Long) {
        viewModelScope.launch {
            try {
                val response = CommentApi.api.deleteComment(
                    commentId = commentId,
                    businessType = businessType
                )
                val data = response.b()
                deleteCommentState.j(
                    if (response.f() && data != null) ResourceState.Success(data)
                    else ResourceState.Error(ApiException(response.a(), response.d()))
                )
            } catch (e: Throwable) {
                deleteCommentState.j(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    /**
     * pageNum and pageSize are forwarded without checks. Valid ranges are left to the server.
     */
    fun loadReplies(businessType: Int, businessId: Long, rootCommentId: Long, orderMethod: Int, pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            try {
                val response = CommentApi.api.getReplies(
                    rootCommentId = rootCommentId,
                    businessType = businessType,
                    businessId = businessId,
                    orderMethod = orderMethod,
                    pageNum = pageNum,
                    pageSize = pageSize
                )
                val data = response.b()
                // Replies are published on subComment, not on loadCommentsState.
                subComment.j(
                    if (response.f() && data != null) ResourceState.Success(data)
                    else ResourceState.Error(ApiException(response.a(), response.d()))
                )
            } catch (e: Throwable) {
                subComment.j(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }
}
