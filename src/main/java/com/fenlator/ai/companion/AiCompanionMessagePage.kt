/*
 * One page of message rows with a separate total, defaulting to an empty list and zero.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation

@BeanAnnotation
data class AiCompanionMessagePage(
    val rows: List<AiCompanionMessage> = emptyList(),
    val total: Long = 0
)
