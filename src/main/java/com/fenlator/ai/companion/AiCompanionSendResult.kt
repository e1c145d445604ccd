/*
 * Holds the result of sending a companion message, with the reserved coin and the available
 * balance.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation
import java.math.BigDecimal

/**
 * Every field but message defaults to zero or an empty string, so none of them is null.
 */
@BeanAnnotation
data class AiCompanionSendResult(
    val sessionId: Long = 0L,
    val messageId: Long = 0L,
    val status: String = "",
    val billingMode: String = "",
    val reservedCoin: BigDecimal = BigDecimal.ZERO,
    val balanceAvailable: BigDecimal = BigDecimal.ZERO,
    val message: String? = null
)
