/*
 * Asks for a companion session for a bot; the session id and source fields are optional.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionSessionRequest(
    val botId: Long,
    val sessionId: Long? = null,
    val sourceType: String? = null,
    val sourceId: String? = null
)
