/*
 * Pairs a companion session id with its bot id, both defaulting to zero.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionSession(
    val sessionId: Long = 0L,
    val botId: Long = 0L
)
