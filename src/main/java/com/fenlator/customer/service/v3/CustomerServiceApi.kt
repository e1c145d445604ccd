/*
 * Declares the v3 customer-service HTTP endpoints as Retrofit suspend functions, each returning
 * its payload inside an ApiResponse wrapper. The calls cover session bootstrap and socket tickets,
 * conversations and messages, ratings and feedback, knowledge lookups, order cards, forms, account
 * recovery and uploads. Every call carries an X-CS-Visitor-Token header typed nullable, and
 * Retrofit leaves a null header out of the request. Creating a conversation, sending a message and
 * the recovery calls also require a non-null Idempotency-Key. The companion builds one shared
 * implementation lazily, on first access.
 */
package com.fenlator.customer.service.v3

import config.ApiEnvironment
import network.RetrofitSetup
import okhttp3.MultipartBody
import retrofit2.Retrofit
import gsonconverter.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import top.lanrolia.common.net.ApiResponse

interface CustomerServiceApi {

    /**
     * Each path begins with a slash, so Retrofit resolves it from the host root of the base URL
     * and drops any path segment on the base URL. Bootstrap sends the locale in two headers,
     * content-language and Accept-Language, from two separate arguments.
     */
    @POST("/v3/customer-service/session/bootstrap")
    suspend fun bootstrap(
        @Header("content-language") contentLanguage: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Body request: CustomerServiceBootstrapRequest,
    ): ApiResponse<CustomerServiceBootstrap>

    @POST("/v3/customer-service/session/socket-ticket")
    suspend fun createSocketTicket(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Body request: CustomerServiceSocketTicketRequest,
    ): ApiResponse<CustomerServiceSocketInfo>

    /**
     * pageNum and pageSize go into the query string exactly as given; no range is checked here.
     */
    @GET("/v3/customer-service/conversations")
    suspend fun listConversations(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<CustomerServicePage<CustomerServiceConversation>>

    /**
     * The Idempotency-Key is non-null, unlike the token, so the caller must always supply a key
     * before creating a conversation.
     */
    @POST("/v3/customer-service/conversations")
    suspend fun createConversation(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceConversationCreateRequest,
    ): ApiResponse<CustomerServiceConversation>

    @GET("/v3/customer-service/conversations/{conversationNo}")
    suspend fun getConversation(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
    ): ApiResponse<CustomerServiceConversation>

    /**
     * Opening answers with a CustomerServiceConversationOpenResult, which adds an optional guide
     * message to the conversation that getConversation would return alone.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/open")
    suspend fun openConversation(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceConversationOpenRequest,
    ): ApiResponse<CustomerServiceConversationOpenResult>

    @GET("/v3/customer-service/conversations/{conversationNo}/messages")
    suspend fun listMessages(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Query("afterSequence") afterSequence: Long?,
        @Query("beforeSequence") beforeSequence: Long?,
        @Query("limit") limit: Int,
    ): ApiResponse<CustomerServiceMessageCursor>

    /**
     * Sending also needs an Idempotency-Key; the stored message comes back as a
     * CustomerServiceMessage.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/messages")
    suspend fun sendMessage(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceMessageRequest,
    ): ApiResponse<CustomerServiceMessage>

    /**
     * Both conversationNo and formCode fill path segments; a submission is answered with a
     * CustomerServiceMessage, the same type sendMessage returns.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/forms/{formCode}/submissions")
    suspend fun submitForm(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Path("formCode") formCode: String,
        @Body request: CustomerServiceFormSubmissionRequest,
    ): ApiResponse<CustomerServiceMessage>

    /**
     * Recall posts to the message's own path and returns the message as it stands after recall.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/messages/{messageNo}/recall")
    suspend fun recallMessage(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Path("messageNo") messageNo: String,
        @Body request: CustomerServiceMessageRecallRequest,
    ): ApiResponse<CustomerServiceMessage>

    /**
     * The reply body is decoded as a map from string keys to Long values.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/receipts")
    suspend fun sendReadReceipts(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceReceiptRequest,
    ): ApiResponse<Map<String, Long>>

    @GET("/v3/customer-service/unread/summary")
    suspend fun getUnreadSummary(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
    ): ApiResponse<CustomerServiceUnreadSummary>

    @POST("/v3/customer-service/conversations/{conversationNo}/rating")
    suspend fun submitRating(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceRatingRequest,
    ): ApiResponse<CustomerServiceRating>

    @POST("/v3/customer-service/conversations/{conversationNo}/messages/{messageNo}/ai-feedback")
    suspend fun submitAiFeedback(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Path("messageNo") messageNo: String,
        @Body request: CustomerServiceAiFeedbackRequest,
    ): ApiResponse<CustomerServiceAiFeedback>

    /**
     * Transfer and close both answer with the updated CustomerServiceConversation.
     */
    @POST("/v3/customer-service/conversations/{conversationNo}/transfer-agent")
    suspend fun transferToAgent(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceTransferRequest,
    ): ApiResponse<CustomerServiceConversation>

    @POST("/v3/customer-service/conversations/{conversationNo}/close")
    suspend fun closeConversation(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceCloseRequest,
    ): ApiResponse<CustomerServiceConversation>

    /**
     * keyword and language are non-null, so both always appear in the query string.
     */
    @GET("/v3/customer-service/knowledge")
    suspend fun searchKnowledge(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Query("keyword") keyword: String,
        @Query("language") language: String,
    ): ApiResponse<List<CustomerServiceKnowledgeItem>>

    @GET("/v3/customer-service/knowledge/{knowledgeNo}")
    suspend fun getKnowledge(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("knowledgeNo") knowledgeNo: String,
    ): ApiResponse<CustomerServiceKnowledgeItem>

    @POST("/v3/customer-service/knowledge/{knowledgeNo}/feedback")
    suspend fun submitKnowledgeFeedback(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("knowledgeNo") knowledgeNo: String,
        @Body request: CustomerServiceKnowledgeFeedbackRequest,
    ): ApiResponse<CustomerServiceKnowledgeFeedback>

    /**
     * Paged the same way as listConversations, with pageNum and pageSize passed through unchanged.
     */
    @GET("/v3/customer-service/business/orders/options")
    suspend fun listOrderOptions(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): ApiResponse<CustomerServicePage<CustomerServiceOrderOption>>

    @POST("/v3/customer-service/conversations/{conversationNo}/order-card")
    suspend fun sendOrderCard(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("conversationNo") conversationNo: String,
        @Body request: CustomerServiceOrderCardRequest,
    ): ApiResponse<CustomerServiceMessage>

    /**
     * categoryCode may be null and is then left out of the URL, while language is always sent.
     */
    @GET("/v3/customer-service/forms")
    suspend fun listForms(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Query("categoryCode") categoryCode: String?,
        @Query("language") language: String,
    ): ApiResponse<List<CustomerServiceFormDefinition>>

    /**
     * SMS and email recovery each pair a code request returning RecoveryCodeResult with a submit
     * returning CustomerServiceRecoverySyncResult; password recovery submits directly, and all
     * five calls require an Idempotency-Key.
     */
    @POST("/v3/customer-service/recovery/sms-code")
    suspend fun sendRecoverySmsCode(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceRecoveryBaseRequest,
    ): ApiResponse<RecoveryCodeResult>

    @POST("/v3/customer-service/recovery/sms")
    suspend fun submitSmsRecovery(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceRecoveryCodeLoginRequest,
    ): ApiResponse<CustomerServiceRecoverySyncResult>

    @POST("/v3/customer-service/recovery/email-code")
    suspend fun sendRecoveryEmailCode(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceRecoveryBaseRequest,
    ): ApiResponse<RecoveryCodeResult>

    @POST("/v3/customer-service/recovery/email")
    suspend fun submitEmailRecovery(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceRecoveryCodeLoginRequest,
    ): ApiResponse<CustomerServiceRecoverySyncResult>

    @POST("/v3/customer-service/recovery/password")
    suspend fun submitPasswordRecovery(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body request: CustomerServiceRecoveryPasswordRequest,
    ): ApiResponse<CustomerServiceRecoverySyncResult>

    /**
     * conversationNo is optional and is left out of the query when null.
     */
    @GET("/v3/customer-service/recovery/capability")
    suspend fun getRecoveryCapability(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Query("conversationNo") conversationNo: String?,
    ): ApiResponse<CustomerServiceRecoveryCapability>

    /**
     * Uploads are split across createUploadTicket, uploadFile, completeUpload and deleteUpload,
     * each a separate request.
     */
    @POST("/v3/customer-service/uploads/ticket")
    suspend fun createUploadTicket(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Body request: CustomerServiceUploadTicketRequest,
    ): ApiResponse<CustomerServiceUploadTicket>

    @Multipart
    @PUT
    suspend fun uploadFile(
        @Url uploadUrl: String,
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @HeaderMap uploadHeaders: Map<String, String>,
        @Part file: MultipartBody.Part,
    ): ApiResponse<CustomerServiceAttachment>

    @POST("/v3/customer-service/uploads/{attachmentNo}/complete")
    suspend fun completeUpload(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("attachmentNo") attachmentNo: String,
        @Body request: CustomerServiceUploadCompleteRequest,
    ): ApiResponse<CustomerServiceAttachment>

    /**
     * DELETE sends no body; the outcome arrives as a Boolean inside ApiResponse.
     */
    @DELETE("/v3/customer-service/uploads/{attachmentNo}")
    suspend fun deleteUpload(
        @Header("X-CS-Visitor-Token") visitorToken: String?,
        @Path("attachmentNo") attachmentNo: String,
    ): ApiResponse<Boolean>

    companion object {
        // The default lazy mode runs this block once, even if several threads reach it together,
        // and every later access returns that same instance.
        val api: CustomerServiceApi by lazy {
            val builder = Retrofit.Builder()
            // configure gets the builder before the converter is added and returns the Gson handed
            // to the converter below.
            val gson = RetrofitSetup.configure(ApiEnvironment.current, builder)
            // Retrofit tries converter factories in the order they were added, so this one is
            // consulted after any converter that configure already registered.
            builder.addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(CustomerServiceApi::class.java)
        }
    }
}
