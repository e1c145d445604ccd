package com.fenlator.ai.companion

import androidx.annotation.Keep

/**
 * Both ids default to 0L rather than null, so they are never null.
 */
@Keep
data class AiCompanionSession(
    val sessionId: Long = 0L,
    val botId: Long = 0L
)
