/*
 * Request body naming the bot and session to reset, with optional source details.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionSessionResetRequest(
    val botId: Long,
    val sessionId: Long,
    val sourceType: String? = null,
    val sourceId: String? = null
)
