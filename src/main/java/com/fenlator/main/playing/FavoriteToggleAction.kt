/*
 * Launches the chapter favorite toggle in the activity's lifecycle scope, so the toggle is
 * cancelled if the activity is destroyed.
 */
package com.fenlator.main.playing

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FavoriteToggleAction(
    private val activity: PlayingActivity,
    private val chapterId: Long,
) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launch { ChapterFavoriteToggle(activity, chapterId).toggle() }
    }
}
