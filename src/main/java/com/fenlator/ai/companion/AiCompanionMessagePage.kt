package com.fenlator.ai.companion

import androidx.annotation.Keep

/**
 * total is stored separately from rows, so it need not equal rows.size.
 */
@Keep
data class AiCompanionMessagePage(
    val rows: List<AiCompanionMessage> = emptyList(),
    val total: Long = 0
)
