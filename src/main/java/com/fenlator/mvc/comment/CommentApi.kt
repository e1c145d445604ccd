package com.fenlator.mvc.comment

import model.CommentItem
import model.CommentRequest
import model.PagedResult
import Ya.a_2
import Ya.b_2
import Ya.f_2
import Ya.o_2
import Ya.s_2
import Ya.t_2
import app.dispatch2.SwitchCallback
import app.settings.AppSettings
import helper.AppendHelper
import retrofit2.x_2
import top.lanrolia.common.net.ApiResponse

/**
 * Each name given to s_2 must match the braced placeholder in its path, for example commentId in
 * {commentId}.
 */
interface CommentApi {
    @o_2("/v3/moderation/comments/reply")
    suspend fun replyComment(@a_2 request: CommentRequest): ApiResponse<CommentItem?>

    @f_2("/v3/moderation/comments/{commentId}")
    suspend fun getCommentDetail(@s_2("commentId") commentId: Long): ApiResponse<CommentItem?>

    @b_2("/v3/moderation/comments/{commentId}")
    suspend fun deleteComment(
        @s_2("commentId") commentId: Long,
        @t_2("businessType") businessType: Int
    ): ApiResponse<Boolean?>

    @f_2("/v3/moderation/comments/{rootCommentId}/replies")
    suspend fun getReplies(
        @s_2("rootCommentId") rootCommentId: Long,
        @t_2("businessType") businessType: Int,
        @t_2("businessId") businessId: Long,
        @t_2("orderMethod") orderMethod: Int,
        @t_2("pageNum") pageNum: Int,
        @t_2("pageSize") pageSize: Int
    ): ApiResponse<PagedResult?>

    companion object {

        // Built on first access and reused afterwards. If building throws, the exception reaches
        // the caller, and the next access tries again.
        val api: CommentApi by lazy {
            val builder = x_2.b_2()
            val gson = SwitchCallback.createGson(AppSettings.baseUrl, builder)
            if (gson == null) {
                // Fails here with a named message rather than passing null into createService.
                throw NullPointerException("gson == null")
            }
            // If the created object is not a CommentApi, this cast throws ClassCastException.
            AppendHelper.createService(builder.d, db.a_2(gson), builder, CommentApi::class.java) as CommentApi
        }
    }
}
