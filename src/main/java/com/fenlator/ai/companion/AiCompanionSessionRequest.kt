package com.fenlator.ai.companion

import androidx.annotation.Keep

/**
 * Only botId is required; sessionId and the source fields may be left null.
 */
@Keep
data class AiCompanionSessionRequest(
    val botId: Long,
    val sessionId: Long? = null,
    val sourceType: String? = null,
    val sourceId: String? = null
)
