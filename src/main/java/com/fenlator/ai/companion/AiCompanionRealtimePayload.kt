/*
 * Holds one realtime update for a companion message; every field is nullable and defaults to null.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionRealtimePayload(
    val messageId: Long? = null,
    val sessionId: Long? = null,
    val botId: Long? = null,
    val status: String? = null,
    val sequence: Int? = null,
    val delta: String? = null,
    val replyContent: String? = null
)
