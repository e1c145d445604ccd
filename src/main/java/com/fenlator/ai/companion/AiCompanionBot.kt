/*
 * Describes an AI companion bot's identity, images, pricing, style and remaining free uses. Every
 * property has a default, so a no-argument constructor exists, and @Keep stops code shrinking from
 * renaming or removing the class.
 */
package com.fenlator.ai.companion

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class AiCompanionBot(
    val botId: Long = 0,
    val roleType: String = "COMPANION",
    val botName: String = "",
    val avatarUrl: String? = null,
    val portraitUrl: String? = null,
    val summary: String = "",
    val description: String = "",
    val price: BigDecimal = BigDecimal.ZERO,
    val effectivePrice: BigDecimal = BigDecimal.ZERO,
    val priceVersion: String = "v1",
    val styleCode: String = "default",
    val styleName: String = "",
    val styleVersion: String = "v1",
    val remainFreeCount: Int = 0,
    val tag: String? = null
)
