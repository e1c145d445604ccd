/*
 * Suspending job that requests companion entries for the given business id and, if at least one
 * comes back, shows the activity's companion entry view with the first entry's title and a click
 * listener bound to that entry.
 */
package com.fenlator.main.playing

import app.ui.binders.ActionClickListener
import android.view.View
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionApi

class ConfigureAiCompanionEntryJob(
    private val activity: PlayingActivity,
    private val businessId: Long,
) {
    suspend operator fun invoke() {
        val speedOptions = PlayingActivity.speedOptions
        // A thrown request, a code other than 200, null data or an empty list all return early, so
        // the view keeps whatever text and visibility it already had.
        val entry = runCatching {
            AiCompanionApi.api.getEntries("PLAYER_DRAMA", businessId)
        }.getOrNull()
            ?.takeIf { response -> response.code == 200 }
            ?.data
            ?.firstOrNull()
            ?: return

        activity.binding.aiCompanionEntry.apply {
            text = entry.title.ifBlank { activity.getString(R.string.title_bloggerCellectionTabViewController) }
            visibility = View.VISIBLE
            setOnClickListener(ActionClickListener(activity, 5, entry))
        }
    }
}
