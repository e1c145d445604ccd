package com.fenlator.ai.companion

import androidx.annotation.Keep

/**
 * sourceType and sourceId default to null, so callers may omit them.
 */
@Keep
data class AiCompanionSessionResetRequest(
    val botId: Long,
    val sessionId: Long,
    val sourceType: String? = null,
    val sourceId: String? = null
)
