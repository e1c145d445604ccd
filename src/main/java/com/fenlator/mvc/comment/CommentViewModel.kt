/*
 * Runs comment actions for a screen and publishes each outcome as a ResourceState in its own
 * MutableLiveData, which observers read. Reply, detail, delete and replies requests call
 * CommentApi.api inside viewModelScope and map the response themselves. Like and cancel like
 * instead hand a NetworkModule call and the target LiveData to the base library's request. The
 * alias properties and the like, unlike and sendComment wrappers point at the same LiveData
 * objects and methods, so observing likeResult or likeCommentState sees the same values.
 */
package com.fenlator.mvc.comment

import androidx.lifecycle.MutableLiveData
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

class CommentViewModel : BaseViewModel() {

    val loadCommentsState = MutableLiveData<ResourceState<PagedResult?>>()
    val replyCommentState = MutableLiveData<ResourceState<CommentItem?>>()
    val likeCommentState = MutableLiveData<ResourceState<Boolean>>()
    val cancelLikeCommentState = MutableLiveData<ResourceState<Boolean>>()
    val getCommentDetailState = MutableLiveData<ResourceState<CommentItem?>>()
    val deleteCommentState = MutableLiveData<ResourceState<Boolean?>>()
    /**
     * Receives the result of loadReplies; each call replaces the previous page rather than adding
     * to it.
     */
    val subComment = MutableLiveData<ResourceState<PagedResult?>>()

    fun replyComment(businessType: Int, businessId: Long, replyCommentId: Long?, content: String) {
        // viewModelScope runs on the main dispatcher, so setValue below is called on the main
        // thread as LiveData requires, and the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // replyCommentId may be null, but sendComment passes its rootCommentId here
                // unchanged, so a 0 reaches the request as 0.
                val response = CommentApi.api.replyComment(
                    CommentRequest(
                        businessId,
                        businessType,
                        content,
                        replyCommentId
                    )
                )
                val comment = response.data
                // Success needs both isSuccess() and a non-null data. A null payload still
                // becomes Error, built from code and msg.
                replyCommentState.setValue(
                    if (response.isSuccess() && comment != null) ResourceState.Success(comment)
                    else ResourceState.Error(ApiException(response.code, response.msg))
                )
            } catch (e: Throwable) {
                // Any thrown error, such as a failed connection or an unreadable body, becomes an
                // Error with code -1 and the original throwable as cause; e.message may be null.
                replyCommentState.setValue(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    fun likeComment(businessType: Int, commentId: Long) {
        // Unlike replyComment, the mapping from response to ResourceState is left to request,
        // which receives the call block and likeCommentState.
        request(
            {
                NetworkModule.getApiService().commentLike(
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
                // Builds the same request shape as likeComment, with the third field also null;
                // only the service method and the target LiveData differ.
                NetworkModule.getApiService().commentCancelLike(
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
                val comment = response.data
                // Same rule as replyComment: a successful response with null data still gives an
                // Error carrying the server's code and msg.
                getCommentDetailState.setValue(
                    if (response.isSuccess() && comment != null) ResourceState.Success(comment)
                    else ResourceState.Error(ApiException(response.code, response.msg))
                )
            } catch (e: Throwable) {
                getCommentDetailState.setValue(ResourceState.Error(ApiException(-1, e.message, e)))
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
                // data is a Boolean, so a successful response with data false still becomes
                // Success(false); only a null data turns into Error.
                val data = response.data
                deleteCommentState.setValue(
                    if (response.isSuccess() && data != null) ResourceState.Success(data)
                    else ResourceState.Error(ApiException(response.code, response.msg))
                )
            } catch (e: Throwable) {
                deleteCommentState.setValue(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    /**
     * Each call launches its own coroutine, so overlapping calls publish in the order their
     * responses arrive, and the last to finish sets subComment.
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
                val data = response.data
                subComment.setValue(
                    if (response.isSuccess() && data != null) ResourceState.Success(data)
                    else ResourceState.Error(ApiException(response.code, response.msg))
                )
            } catch (e: Throwable) {
                subComment.setValue(ResourceState.Error(ApiException(-1, e.message, e)))
            }
        }
    }

    /** The like result of [like], as [likeCommentState]. */
    @JvmField
    val likeResult: MutableLiveData<ResourceState<Boolean>> = likeCommentState

    /** The result of [unlike], as [cancelLikeCommentState]. */
    val unlikeResult: MutableLiveData<ResourceState<Boolean>>
        get() = cancelLikeCommentState

    /** The result of [cancelLike], as [cancelLikeCommentState] (read by the Java adapters). */
    @JvmField
    val cancelLikeResult: MutableLiveData<ResourceState<Boolean>> = cancelLikeCommentState

    /** The result of [deleteComment], as [deleteCommentState]. */
    @JvmField
    val deleteResult: MutableLiveData<ResourceState<Boolean?>> = deleteCommentState

    /** Likes the comment: the same request as [likeComment]. */
    fun like(businessType: Int, commentId: Long) = likeComment(businessType, commentId)

    /** Takes the like back: the same request as [cancelLike]. */
    fun unlike(businessType: Int, commentId: Long) = cancelLike(businessType, commentId)

    /**
     * Sends a comment on the title; a [rootCommentId] of 0 sends a top-level comment, any other
     * makes it a reply to that comment. The result arrives in [replyCommentState].
     */
    fun sendComment(businessType: Int, businessId: Long, rootCommentId: Long, content: String) =
        replyComment(businessType, businessId, rootCommentId, content)
}
