/*
 * Carries a campaign's bot and source, with the source type defaulting to BANNER.
 */
package com.fenlator.ai.companion

data class AiCompanionCampaignTarget(val botId: Long?, val sourceType: String = "BANNER", val sourceId: String)
