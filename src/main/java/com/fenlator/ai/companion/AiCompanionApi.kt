/*
 * Declares the suspend Retrofit endpoints for AI chat: session create, reset and delete, scene
 * entries, paged messages, sending, a socket ticket, per-bot quota, the style preset and the bot
 * list. Each returns its payload inside ApiResponse and must be called from a coroutine. The
 * companion's lazy builds one implementation on first access. RetrofitSetup.configure receives the
 * builder and the current environment and returns the Gson that the converter factory then wraps,
 * so configure runs before the converter is added and before build.
 */
package com.fenlator.ai.companion

import config.ApiEnvironment
import network.RetrofitSetup
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import top.lanrolia.common.net.ApiResponse

/**
 * Every call returns its body wrapped in ApiResponse, which callers check before using the payload.
 */
interface AiCompanionApi {
    @POST("/v3/ai-chat/sessions")
    suspend fun createSession(@Body request: AiCompanionSessionRequest): ApiResponse<AiCompanionSession>

    /**
     * Retrofit leaves out a query parameter whose value is null, so the default businessId sends
     * only sceneCode and clientType.
     */
    @GET("/v3/ai-chat/entries")
    suspend fun fetchEntries(
        @Query("sceneCode") sceneCode: String,
        @Query("businessId") businessId: Long? = null,
        @Query("clientType") clientType: String = "android",
    ): ApiResponse<List<AiCompanionEntry>>

    @GET("/v3/ai-chat/sessions/{sessionId}/messages")
    suspend fun fetchMessages(
        @Path("sessionId") sessionId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<AiCompanionMessagePage>

    @POST("/v3/ai-chat/messages/send")
    suspend fun sendMessage(@Body request: AiCompanionSendRequest): ApiResponse<AiCompanionSendResult>

    @POST("/v3/ai-chat/socket-ticket")
    suspend fun fetchSocketTicket(): ApiResponse<AiCompanionSocketTicket>

    @POST("/v3/ai-chat/sessions/reset")
    suspend fun resetSession(@Body request: AiCompanionSessionResetRequest): ApiResponse<AiCompanionSession>

    @DELETE("/v3/ai-chat/sessions/{sessionId}")
    suspend fun deleteSession(@Path("sessionId") sessionId: Long): ApiResponse<Boolean>

    @GET("/v3/ai-chat/quota")
    suspend fun fetchQuota(@Query("botId") botId: Long): ApiResponse<AiCompanionQuota>

    @GET("/v3/ai-chat/style")
    suspend fun fetchStylePreset(): ApiResponse<AiCompanionStylePreset>

    @GET("/v3/ai-chat/bots")
    suspend fun listBots(): ApiResponse<List<AiCompanionBot>>

    companion object {
        // Kotlin's lazy is synchronized by default, so concurrent first reads still build a single
        // instance.
        val lazyApi = lazy {
            val builder = Retrofit.Builder()
            val gson = RetrofitSetup.configure(ApiEnvironment.current, builder)
            val factory = GsonConverterFactory.create(gson)
            builder.addConverterFactory(factory).build().create(AiCompanionApi::class.java)
        }
    }
}
