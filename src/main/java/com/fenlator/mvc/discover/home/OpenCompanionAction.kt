/*
 * Opens the AI companion screen for a prepared campaign target. BannerClickHandler calls it either
 * directly or as a post-login completion.
 */
package com.fenlator.mvc.discover.home

import com.fenlator.ai.companion.AiCompanionCampaignTarget
import app.route.Router

class OpenCompanionAction(
    private val fragment: FindFragment,
    private val target: AiCompanionCampaignTarget
) : () -> Unit {
    override fun invoke() {
        Router.create(fragment.requireContext()).apply {
            path("/ai/companion")
            // A null botId falls back to 0L and a null sourceId to an empty string. sourceType is
            // always BANNER.
            intent.putExtra("botId", target.botId ?: 0L)
            intent.putExtra("sourceType", "BANNER")
            intent.putExtra("sourceId", target.sourceId ?: "")
            start()
        }
    }
}
