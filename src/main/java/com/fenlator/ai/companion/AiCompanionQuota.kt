/*
 * Immutable bean reporting, for one bot, the bamboo bean balance, the effective price and the
 * remaining global and per-bot free counts.
 */
package com.fenlator.ai.companion

import bean.BeanAnnotation
import java.math.BigDecimal

/**
 * Monetary amounts are BigDecimal and default to zero.
 */
@BeanAnnotation
public data class AiCompanionQuota(

    public val botId: Long = 0,

    public val bambooBeanBalance: BigDecimal = BigDecimal.ZERO,

    public val effectivePrice: BigDecimal = BigDecimal.ZERO,

    /** 全局免费次数剩余 */
    public val remainGlobalFreeCount: Int = 0,

    /** 该 Bot 下的免费次数剩余 */
    public val remainBotFreeCount: Int = 0
)
