/*
 * Declares the comment moderation endpoints as suspend Retrofit calls, each answering with an
 * ApiResponse wrapper, and keeps one shared instance in the companion. That instance is built on
 * first use: the builder goes through RetrofitSetup.configure with AppSettings.baseUrl, the
 * returned Gson feeds the converter factory, and only then is the builder built.
 */
package com.fenlator.mvc.comment

import model.CommentItem
import model.CommentRequest
import model.PagedResult
import app.settings.AppSettings
import gsonconverter.GsonConverterFactory
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import network.RetrofitSetup
import top.lanrolia.common.net.ApiResponse

/**
 * Each name given to Path must match the braced placeholder in its path, for example commentId in
 * {commentId}.
 */
interface CommentApi {
    @POST("/v3/moderation/comments/reply")
    suspend fun replyComment(@Body request: CommentRequest): ApiResponse<CommentItem?>

    @GET("/v3/moderation/comments/{commentId}")
    suspend fun getCommentDetail(@Path("commentId") commentId: Long): ApiResponse<CommentItem?>

    @DELETE("/v3/moderation/comments/{commentId}")
    suspend fun deleteComment(
        @Path("commentId") commentId: Long,
        @Query("businessType") businessType: Int
    ): ApiResponse<Boolean?>

    /**
     * Only rootCommentId fills the path; the other five values become query parameters.
     */
    @GET("/v3/moderation/comments/{rootCommentId}/replies")
    suspend fun getReplies(
        @Path("rootCommentId") rootCommentId: Long,
        @Query("businessType") businessType: Int,
        @Query("businessId") businessId: Long,
        @Query("orderMethod") orderMethod: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<PagedResult?>

    companion object {

        // lazy builds the instance once, on first access, and every later read returns that same
        // object.
        val api: CommentApi by lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(AppSettings.baseUrl, builder)
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(CommentApi::class.java)
        }
    }
}
