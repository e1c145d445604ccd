/*
 * Wraps each customer-service server call in a suspend function that unwraps the ApiResponse
 * through body(). bootstrap stores the visitor token it gets back in the companion field, and
 * every other call reads that field. A call made before any bootstrap therefore sends a null
 * token, except for the knowledge calls, which bootstrap first when no one is known. Media
 * messages run in two steps: uploadMedia hashes the bytes, gets a ticket, uploads and completes,
 * then send posts a message that names the attachment numbers. Requests that need a client key get
 * a fresh random UUID on each call.
 */
package com.fenlator.customer.service.v3

import android.net.Uri
import android.provider.OpenableColumns
import app.settings.AppSettings
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.lanrolia.common.net.ApiException
import top.lanrolia.common.net.ApiResponse
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/** A conversation and its newest message, as the screen restores them. */
data class CustomerServiceConversationSnapshot(
    val conversation: CustomerServiceConversation,
    val latestMessage: CustomerServiceMessage?,
)

/**
 * The customer-service calls of the chat screen over [CustomerServiceApi]. The visitor token that
 * bootstrap hands out is kept for the process and sent with every call; a signed-in member is
 * known by the app's own token. A failed answer throws [ApiException] whose message is the server's
 * error code, which the view model shows.
 */
class CustomerServiceV3Repository(val api: CustomerServiceApi = CustomerServiceApi.api) {

    /**
     * The flags argument is ignored, so this builds the same repository as the default
     * constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") flags: Int) : this()

    /**
     * For example, code 500 with a blank msg throws ApiException(500, CS_SERVICE_UNAVAILABLE).
     * Code 200 with null data also throws, carrying code 200.
     */
    private fun <T> ApiResponse<T>.body(): T {
        if (code != 200) throw ApiException(code, msg.ifBlank { "CS_SERVICE_UNAVAILABLE" })
        return data ?: throw ApiException(code, "CS_SERVICE_UNAVAILABLE")
    }

    /**
     * The language tag is read again on every call, so a locale change applies to the next
     * request.
     */
    private val language: String get() = Locale.getDefault().toLanguageTag()

    /**
     * Falls back to the literal android when the device id lookup throws or returns null.
     */
    private val deviceId: String get() = runCatching { DeviceUtils.getUniqueDeviceId() }.getOrNull() ?: "android"

    suspend fun bootstrap(
        scene: String?,
        sourcePage: String?,
        requestedConversationNo: String?,
        context: Map<String, Any?>?,
    ): CustomerServiceBootstrap {
        // A null scene becomes ACCOUNT_HELP. Context entries with null values are dropped, so
        // {a=1, b=null} is sent as {a=1}.
        val request = CustomerServiceBootstrapRequest(
            entryScene = scene ?: "ACCOUNT_HELP",
            sourcePage = sourcePage,
            deviceId = deviceId,
            conversationNo = requestedConversationNo,
            context = context.orEmpty().filterValues { it != null }.mapValues { it.value!! },
        )
        // Sends whatever token is held, which is null on a process's first bootstrap.
        val bootstrap = api.bootstrap(language, language, visitorToken, request).body()
        // Only a non-null token replaces the stored one, so an answer without a token keeps the
        // previous token.
        bootstrap.identity.visitorToken?.let { visitorToken = it }
        return bootstrap
    }

    /** A visitor session of [scene] ([bootstrap]): its identity, capabilities and entry rules. */
    suspend fun createVisitorSession(
        scene: String?,
        sourcePage: String?,
        requestedConversationNo: String?,
        context: Map<String, Any?>?,
    ): CustomerServiceBootstrap = bootstrap(scene, sourcePage, requestedConversationNo, context)

    /**
     * The entry rules that the bootstrap answer gives for [scene] ("*" matches every scene): the
     * floating entry and the invite; null when the bootstrap fails.
     */
    suspend fun fetchConfig(scene: String): CustomerServiceEntryConfig? = runCatching {
        // Both an exact scene rule and a "*" rule pass the filter, and firstOrNull keeps whichever
        // comes first in the server's order.
        val rules = bootstrap(scene, null, null, null).entryRules.filter { it.sceneCode == "*" || it.sceneCode == scene }
        CustomerServiceEntryConfig(rules.firstOrNull { it.entryType == "FLOATING" }, rules.firstOrNull { it.entryType == "INVITE_POPUP" })
    }.getOrNull()

    suspend fun socketTicket(lastSequence: Long?): CustomerServiceSocketInfo =
        api.createSocketTicket(visitorToken, CustomerServiceSocketTicketRequest(deviceId, lastSequence)).body()

    /**
     * Returns only the rows of the requested page.
     */
    suspend fun listConversations(pageNum: Int, pageSize: Int): List<CustomerServiceConversation> =
        api.listConversations(visitorToken, pageNum, pageSize).body().rows

    /** Opens a conversation of the category; [text] becomes its first message. */
    suspend fun createConversation(
        categoryCode: String?,
        text: String?,
        context: Map<String, Any?>?,
    ): CustomerServiceConversation {
        // Null or blank text creates the conversation with no first message. Otherwise that
        // message gets its own client id.
        val first = text?.takeIf { it.isNotBlank() }?.let {
            CustomerServiceMessageRequest(clientMessageId = UUID.randomUUID().toString(), payload = mapOf("text" to it))
        }
        // The same requestId is passed both beside the body and inside it.
        val requestId = UUID.randomUUID().toString()
        // A null category becomes GENERAL.
        val request = CustomerServiceConversationCreateRequest(requestId, categoryCode ?: "GENERAL", context.orEmpty(), first)
        return api.createConversation(visitorToken, requestId, request).body()
    }

    suspend fun getConversation(conversationNo: String?): CustomerServiceConversation =
        api.getConversation(visitorToken, conversationNo.orEmpty()).body()

    suspend fun openConversation(conversationNo: String?): CustomerServiceConversationOpenResult =
        api.openConversation(visitorToken, conversationNo.orEmpty(), CustomerServiceConversationOpenRequest(language = language)).body()

    suspend fun snapshot(conversationNo: String?): CustomerServiceConversationSnapshot {
        val conversation = getConversation(conversationNo)
        // With limit 1 and no sequence bounds, lastOrNull gives null when the conversation has no
        // messages.
        val latest = listMessages(conversationNo, null, null, 1).messages.lastOrNull()
        return CustomerServiceConversationSnapshot(conversation, latest)
    }

    suspend fun listMessages(
        conversationNo: String?,
        afterSequence: Long?,
        beforeSequence: Long?,
        limit: Int,
    ): CustomerServiceMessageCursor =
        api.listMessages(visitorToken, conversationNo.orEmpty(), afterSequence, beforeSequence, limit).body()

    suspend fun sendText(conversationNo: String?, text: String?): CustomerServiceMessage =
        send(conversationNo, "TEXT", mapOf("text" to text.orEmpty()), emptyList())

    /**
     * Each uri is uploaded and then sent as its own IMAGE message, one after another. A null or
     * empty list returns null. If one image fails, the images before it stay sent and the
     * exception propagates.
     */
    suspend fun sendImages(conversationNo: String?, uris: List<Uri>?): CustomerServiceMessage? {
        var last: CustomerServiceMessage? = null
        for (uri in uris.orEmpty()) {
            val attachment = uploadMedia(conversationNo, "IMAGE", uri, null, null, null)
            last = send(conversationNo, "IMAGE", emptyMap(), listOf(attachment.attachmentNo))
        }
        return last
    }

    suspend fun sendAudio(conversationNo: String?, file: File?, durationMs: Int): CustomerServiceMessage {
        try {
            val attachment = uploadMedia(conversationNo, "AUDIO", null, file, durationMs, null)
            return send(conversationNo, "AUDIO", mapOf("durationMs" to durationMs), listOf(attachment.attachmentNo))
        } finally {
            // The recorded file is deleted whether the upload and send succeed or throw.
            file?.delete()
        }
    }

    suspend fun sendVideo(conversationNo: String?, uri: Uri?, durationMs: Int, cover: File?): CustomerServiceMessage {
        try {
            val video = uploadMedia(conversationNo, "VIDEO", uri, null, durationMs, null)
            // Without a cover, coverAttachmentNo is null in the payload and only the video's
            // number is listed.
            val coverNo = cover?.let { uploadMedia(conversationNo, "IMAGE", null, it, null, null).attachmentNo }
            return send(
                conversationNo, "VIDEO",
                mapOf("durationMs" to durationMs, "coverAttachmentNo" to coverNo),
                listOfNotNull(video.attachmentNo, coverNo),
            )
        } finally {
            // Only the cover file is deleted; the video stays at its uri.
            cover?.delete()
        }
    }

    suspend fun sendOrderCard(conversationNo: String?, orderId: String?): CustomerServiceMessage =
        api.sendOrderCard(visitorToken, conversationNo.orEmpty(), CustomerServiceOrderCardRequest(orderId.orEmpty())).body()

    /** Creates a conversation from a quick question with the text first, then sends the attachments. */
    suspend fun sendMessageWithAttachments(
        text: String,
        quick: CustomerServiceQuickQuestion?,
        attachments: List<FeedbackAttachment>,
    ): CustomerServiceConversation {
        // Attachments are sent one by one only after the conversation exists. If one throws, the
        // conversation already created stays.
        val conversation = createConversation(quick?.categoryCode, text, emptyMap())
        for (attachment in attachments) {
            if (attachment.hasVideoInfo) {
                // A missing duration is sent as 0.
                sendVideo(conversation.conversationNo, attachment.uri, attachment.videoDurationMs ?: 0, attachment.videoCoverFile)
            } else {
                sendImages(conversation.conversationNo, listOf(attachment.uri))
            }
        }
        return conversation
    }

    suspend fun submitForm(
        conversationNo: String?,
        form: CustomerServiceFormDefinition?,
        values: Map<String, Any?>?,
        attachments: Map<String, Any?>?,
    ): CustomerServiceMessage {
        // A null form throws 400 before any attachment is uploaded.
        val definition = form ?: throw ApiException(400, "CS_FORM_INVALID")
        // Attachment fields carry picked files, uploaded here, or numbers of files already uploaded.
        val attachmentNos = attachments.orEmpty().values.flatMap { value ->
            (if (value is Collection<*>) value.toList() else listOf(value)).mapNotNull { item ->
                when (item) {
                    is String -> item
                    is Uri -> uploadMedia(conversationNo, "IMAGE", item, null, null, null).attachmentNo
                    else -> null
                }
            }
        }
        // For example, {photos=["A1", uri], size=5} gives A1 plus the number of the freshly
        // uploaded uri, and drops 5. Uploads run in map order before the form is sent.
        val request = CustomerServiceFormSubmissionRequest(definition.formVersion, values.orEmpty(), attachmentNos)
        return api.submitForm(visitorToken, conversationNo.orEmpty(), definition.formCode, request).body()
    }

    suspend fun listForms(categoryCode: String?): List<CustomerServiceFormDefinition> =
        api.listForms(visitorToken, categoryCode, language).body()

    suspend fun recallMessage(conversationNo: String?, messageNo: String?): CustomerServiceMessage =
        api.recallMessage(visitorToken, conversationNo.orEmpty(), messageNo.orEmpty(), CustomerServiceMessageRecallRequest()).body()

    /** Tells the server the user has [type] (READ or DELIVERED) the messages up to [upToSequence]. */
    suspend fun saveReceipt(conversationNo: String?, upToSequence: Long, type: String?): Map<String, Long> =
        api.sendReadReceipts(
            visitorToken, conversationNo.orEmpty(),
            CustomerServiceReceiptRequest(listOf(CustomerServiceReceiptItem(type ?: "READ", upToSequence))),
        ).body()

    suspend fun unreadSummary(): CustomerServiceUnreadSummary = api.getUnreadSummary(visitorToken).body()

    /** Rates a closed conversation; answers the conversation as it stands afterwards. */
    suspend fun rateConversation(conversationNo: String?, request: CustomerServiceRatingRequest?): CustomerServiceConversation {
        // A null request throws 400 before any call. The rating answer is discarded, and the
        // conversation is read again so the caller gets its rated state.
        api.submitRating(visitorToken, conversationNo.orEmpty(), request ?: throw ApiException(400, "CS_RATING_INVALID")).body()
        return getConversation(conversationNo)
    }

    suspend fun submitAiFeedback(conversationNo: String?, messageNo: String?, feedbackType: String?): CustomerServiceAiFeedback =
        api.submitAiFeedback(
            visitorToken, conversationNo.orEmpty(), messageNo.orEmpty(),
            CustomerServiceAiFeedbackRequest(feedbackType.orEmpty()),
        ).body()

    suspend fun transferAgent(conversationNo: String?): CustomerServiceConversation =
        api.transferToAgent(visitorToken, conversationNo.orEmpty(), CustomerServiceTransferRequest()).body()

    suspend fun closeConversation(conversationNo: String?): CustomerServiceConversation =
        api.closeConversation(visitorToken, conversationNo.orEmpty(), CustomerServiceCloseRequest()).body()

    /**
     * Only the first page of 50 orders is offered.
     */
    suspend fun listOrderOptions(): List<CustomerServiceOrderOption> = api.listOrderOptions(visitorToken, 1, 50).body().rows

    suspend fun recoveryCapability(conversationNo: String?): CustomerServiceRecoveryCapability =
        api.getRecoveryCapability(visitorToken, conversationNo).body()

    suspend fun sendRecoveryCode(conversationNo: String?, method: RecoveryMethod?): RecoveryCodeResult {
        // A fresh key is passed both beside the body and inside it. A null or unknown method
        // throws 400 without a network call.
        val key = UUID.randomUUID().toString()
        val request = CustomerServiceRecoveryBaseRequest(key, conversationNo.orEmpty())
        return when (method) {
            RecoveryMethod.EMAIL -> api.sendRecoveryEmailCode(visitorToken, key, request).body()
            RecoveryMethod.SMS -> api.sendRecoverySmsCode(visitorToken, key, request).body()
            else -> throw ApiException(400, "CS_RECOVERY_LOGIN_METHOD_UNAVAILABLE")
        }
    }

    suspend fun recoverByCode(conversationNo: String?, method: RecoveryMethod?, code: String?): CustomerServiceRecoverySyncResult {
        // Same key pattern as sendRecoveryCode, with the code in the body. A null code is sent as
        // an empty string.
        val key = UUID.randomUUID().toString()
        val request = CustomerServiceRecoveryCodeLoginRequest(key, conversationNo.orEmpty(), code.orEmpty())
        return when (method) {
            RecoveryMethod.EMAIL -> api.submitEmailRecovery(visitorToken, key, request).body()
            RecoveryMethod.SMS -> api.submitSmsRecovery(visitorToken, key, request).body()
            else -> throw ApiException(400, "CS_RECOVERY_LOGIN_METHOD_UNAVAILABLE")
        }
    }

    suspend fun recoverByPassword(conversationNo: String?, password: String?): CustomerServiceRecoverySyncResult {
        val key = UUID.randomUUID().toString()
        return api.submitPasswordRecovery(
            visitorToken, key,
            CustomerServiceRecoveryPasswordRequest(key, conversationNo.orEmpty(), password.orEmpty()),
        ).body()
    }

    /**
     * Uploads one file (a content [uri] or a [file]) for a conversation: a ticket, the upload to the
     * ticket's URL, then completion.
     */
    suspend fun uploadMedia(
        conversationNo: String?,
        mediaType: String?,
        uri: Uri?,
        file: File?,
        durationMs: Int?,
        fileName: String?,
    ): CustomerServiceAttachment {
        // Uses the application's content resolver through Utils.getApp(), so no Activity context
        // is needed.
        val resolver = Utils.getApp().contentResolver
        val mime: String
        val size: Long
        val name: String
        val bytesDigest = MessageDigest.getInstance("SHA-256")
        val part: MultipartBody.Part
        if (file != null) {
            // A file is labelled audio/mp4 for AUDIO and image/jpeg for anything else, whatever it
            // holds.
            mime = if (mediaType == "AUDIO") "audio/mp4" else "image/jpeg"
            size = file.length()
            name = fileName ?: file.name
            // The file is read once here for the hash, and its request body reads it again when
            // the part is written.
            file.inputStream().use { input -> digest(input, bytesDigest) }
            part = MultipartBody.Part.createFormData("file", name, file.asRequestBody(mime.toMediaTypeOrNull()))
        } else {
            val source = uri ?: throw ApiException(422, "CS_ATTACHMENT_INVALID")
            // The resolver's MIME type comes first. Without one, VIDEO falls back to video/mp4 and
            // everything else to image/jpeg.
            mime = resolver.getType(source) ?: if (mediaType == "VIDEO") "video/mp4" else "image/jpeg"
            var resolvedName = fileName ?: "upload"
            // This starts at -1, but the byte count from hashing overwrites both it and the
            // query's SIZE, so size is what was actually read.
            var resolvedSize = -1L
            resolver.query(source, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Columns missing from the cursor are skipped. A null display name keeps
                    // fileName, or upload when no fileName was given.
                    cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { resolvedName = cursor.getString(it) ?: resolvedName }
                    cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { resolvedSize = cursor.getLong(it) }
                }
            }
            (resolver.openInputStream(source) ?: throw ApiException(422, "CS_ATTACHMENT_INVALID")).use { input ->
                val counted = digest(input, bytesDigest)
                resolvedSize = counted
            }
            size = resolvedSize
            name = resolvedName
            part = MultipartBody.Part.createFormData("file", name, ContentUriRequestBody(mime, size, resolver, source))
        }
        // The digest is turned into lowercase hex, two digits per byte, giving 64 characters for
        // SHA-256. For example, byte 0x0a becomes 0a.
        val sha256 = bytesDigest.digest().joinToString("") { "%02x".format(it) }
        val number = conversationNo.orEmpty()
        // The ticket request carries the same size and hash that completeUpload later confirms.
        val ticket = api.createUploadTicket(
            visitorToken,
            CustomerServiceUploadTicketRequest(number, mediaType ?: "IMAGE", name, mime, size, durationMs, sha256),
        ).body()
        // The upload goes to the ticket's URL with the ticket's headers. Its answer is only
        // checked for failure, then discarded.
        api.uploadFile(ticket.uploadUrl, visitorToken, ticket.uploadHeaders, part).body()
        // Completion names the ticket's attachment and repeats the hash. Its answer is the
        // attachment that callers reference by attachmentNo.
        return api.completeUpload(visitorToken, ticket.attachmentNo, CustomerServiceUploadCompleteRequest(sha256)).body()
    }

    suspend fun listKnowledge(keyword: String = ""): List<CustomerServiceKnowledgeItem> =
        withKnowledgeIdentity { token -> api.searchKnowledge(token, keyword, language).body() }

    suspend fun getKnowledgeDetail(knowledgeNo: String): CustomerServiceKnowledgeItem =
        withKnowledgeIdentity { token -> api.getKnowledge(token, knowledgeNo).body() }

    suspend fun submitKnowledgeFeedback(knowledgeNo: String, request: CustomerServiceKnowledgeFeedbackRequest): CustomerServiceKnowledgeFeedback =
        withKnowledgeIdentity { token -> api.submitKnowledgeFeedback(token, knowledgeNo, request).body() }

    /** Runs a knowledge-base call once bootstrap has given this process an identity. */
    suspend fun <T> withKnowledgeIdentity(block: suspend (String?) -> T): T {
        // Bootstraps only when no visitor token is held and no member is signed in (user id 0 or
        // below). A signed-in member's call can therefore pass a null token.
        if (visitorToken == null && AppSettings.getCurrentUserId() <= 0L) bootstrap(null, null, null, null)
        // visitorToken is read again here, so the token that bootstrap just stored is used.
        return block(visitorToken)
    }

    private suspend fun send(
        conversationNo: String?,
        contentType: String,
        payload: Map<String, Any?>,
        attachmentNos: List<String>,
    ): CustomerServiceMessage {
        // One client id is passed both beside the body and inside it for each message.
        val clientMessageId = UUID.randomUUID().toString()
        val request = CustomerServiceMessageRequest(
            clientMessageId = clientMessageId,
            contentType = contentType,
            payload = payload,
            attachmentNos = attachmentNos,
        )
        return api.sendMessage(visitorToken, clientMessageId, conversationNo.orEmpty(), request).body()
    }

    /**
     * Reads to the end of the stream in 8192-byte chunks, feeding each chunk to the digest, and
     * returns the total bytes. For example, a 20000-byte stream is read as 8192, 8192 and 3616.
     */
    private fun digest(input: java.io.InputStream, digest: MessageDigest): Long {
        val buffer = ByteArray(8192)
        var total = 0L
        while (true) {
            val read = input.read(buffer)
            if (read < 0) break
            digest.update(buffer, 0, read)
            total += read
        }
        return total
    }

    /**
     * The token lives in the companion and is volatile, so every repository instance and thread
     * sees the newest value.
     */
    companion object {
        /** The visitor token of this process, from the last bootstrap. */
        @Volatile
        var visitorToken: String? = null
    }
}
