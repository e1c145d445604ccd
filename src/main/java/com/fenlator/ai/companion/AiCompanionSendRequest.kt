/*
 * Carries one companion message to send, with the quoted price and its price version attached.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation
import java.math.BigDecimal

/**
 * Only the client type and the two source fields have defaults.
 */
@BeanAnnotation
data class AiCompanionSendRequest(
    val botId: Long,
    val sessionId: Long,
    val content: String,
    val requestId: String,
    val quotedPrice: BigDecimal,
    val priceVersion: String,
    val clientType: String = "android",
    val sourceType: String? = null,
    val sourceId: String? = null
)
