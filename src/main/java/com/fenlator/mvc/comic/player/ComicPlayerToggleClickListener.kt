/*
 * Handles three taps. Mode 0 flips the auto-scroll pause flag, clears the resume time, then
 * refreshes the auto-scroll UI and starts or stops the timer, in that order. Mode 1 starts a
 * subscribe-toggle coroutine in the view model's scope. Any other mode moves to the next chapter.
 */
package com.fenlator.mvc.comic.player

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ComicPlayerToggleClickListener(
    private val fragment: ComicPlayerFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                fragment.autoScrollPaused = !fragment.autoScrollPaused
                fragment.autoScrollResumeTime = 0L
                fragment.updateAutoScrollUi()
                fragment.startOrStopAutoScroll()
            }

            1 -> {
                fragment.showPendingMessage = true
                val viewModel = fragment.viewModel
                val job = viewModel.loadJob
                // Start a new load only when none is running.
                if (job == null || !job.isActive) {
                    val stateValue = viewModel.state.value
                    // Skipped when the business id is not positive. Storing the job in loadJob
                    // makes further taps do nothing while it is active.
                    if (stateValue.businessId > 0L) {
                        viewModel.loadJob = viewModel.viewModelScope
                            .launch {
                                ToggleSubscribeCoroutine(
                                    stateValue,
                                    viewModel
                                ).run()
                            }
                    }
                }
            }

            else -> {
                val stateValue = fragment.viewModel.stateFlow.value
                // The next index is the current one plus one, with no bound check in this
                // listener.
                fragment.navigateToChapter(
                    stateValue.currentChapterIndex + 1,
                    true
                )
            }
        }
    }
}
