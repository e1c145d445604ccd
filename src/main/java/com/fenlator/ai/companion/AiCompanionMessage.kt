/*
 * Immutable bean for one exchange: the user's text, an optional reply, a status and a price that
 * defaults to zero.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation
import java.math.BigDecimal

@BeanAnnotation
data class AiCompanionMessage(

    val messageId: Long = 0,

    val userContent: String = "",

    val replyContent: String? = null,

    val status: String = "",

    val price: BigDecimal = BigDecimal.ZERO
)
