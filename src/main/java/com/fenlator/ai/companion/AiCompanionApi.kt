package com.fenlator.ai.companion

import env.ApiEnvironment
import network.RetrofitSetup
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import services.ServiceFactory
import top.lanrolia.common.net.c_2

/**
 * Every call returns its body wrapped in c_2, which callers check before using the payload.
 */
interface AiCompanionApi {
    @POST("/v3/ai-chat/sessions")
    suspend fun createSession(@Body request: AiCompanionSessionRequest): c_2<AiCompanionSession>

    /**
     * Retrofit leaves businessId out of the query when it is null; clientType defaults to android.
     */
    @GET("/v3/ai-chat/entries")
    suspend fun fetchEntries(
        @Query("sceneCode") sceneCode: String,
        @Query("businessId") businessId: Long? = null,
        @Query("clientType") clientType: String = "android",
    ): c_2<List<AiCompanionEntry>>

    @GET("/v3/ai-chat/sessions/{sessionId}/messages")
    suspend fun fetchMessages(
        @Path("sessionId") sessionId: Long,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): c_2<AiCompanionMessagePage>

    @POST("/v3/ai-chat/messages/send")
    suspend fun sendMessage(@Body request: AiCompanionSendRequest): c_2<AiCompanionSendResult>

    @POST("/v3/ai-chat/socket-ticket")
    suspend fun fetchSocketTicket(): c_2<AiCompanionSocketTicket>

    @POST("/v3/ai-chat/sessions/reset")
    suspend fun resetSession(@Body request: AiCompanionSessionResetRequest): c_2<AiCompanionSession>

    @DELETE("/v3/ai-chat/sessions/{sessionId}")
    suspend fun deleteSession(@Path("sessionId") sessionId: Long): c_2<Boolean>

    @GET("/v3/ai-chat/quota")
    suspend fun fetchQuota(@Query("botId") botId: Long): c_2<AiCompanionQuota>

    @GET("/v3/ai-chat/style")
    suspend fun fetchStylePreset(): c_2<AiCompanionStylePreset>

    @GET("/v3/ai-chat/bots")
    suspend fun listBots(): c_2<List<AiCompanionBot>>

    companion object {
        // Built once on first access; lazy's default synchronized mode gives concurrent callers
        // the same instance.
        val lazyApi = lazy {
            val builder = Retrofit.Builder()
            // configure runs on the builder first because it returns the Gson that the converter
            // below is created from.
            val gson = RetrofitSetup.configure(ApiEnvironment.current, builder)
            val factory = GsonConverterFactory.create(gson)
            ServiceFactory.create(builder.d, factory, builder, AiCompanionApi::class.java) as AiCompanionApi
        }
    }
}
