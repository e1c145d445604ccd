/*
 * Reads the "displayRuleText" string from a campaign's JSON ruleConfig, returning null for blank
 * config, a non-object root, or a missing, non-primitive or blank value.
 */
package com.fenlator.main.other

import com.fenlator.mvc.activity.ActivityCampaignBean
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

internal object RuleTextParser : (ActivityCampaignBean) -> String? {
    override fun invoke(campaign: ActivityCampaignBean): String? {
        val ruleConfig = campaign.ruleConfig?.takeIf { it.isNotBlank() } ?: return null
        // runCatching turns malformed JSON into null instead of an exception.
        return runCatching {
            val root = JsonParser.parseString(ruleConfig)
            root.takeIf { it is JsonObject }
                ?.asJsonObject
                ?.get("displayRuleText")
                ?.takeIf { it is JsonPrimitive }
                ?.asString
                ?.trim()
                ?.takeIf { it.isNotBlank() }
        }.getOrNull()
    }
}
