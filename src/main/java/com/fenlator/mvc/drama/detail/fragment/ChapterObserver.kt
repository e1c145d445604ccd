/*
 * Watches the episode flow and, whenever a non-empty list arrives, posts a task to the fragment's
 * view after 100 ms.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.dispatch2.TaskRunnable2
import kotlinx.coroutines.flow.collectLatest

/** 章节数据监听器 */
class ChapterObserver(private val fragment: DramaEpisodeListFragment) {

    suspend fun observe() {
        fragment.viewModel.episodesFlow.collectLatest { chapters ->
            if (chapters.isNotEmpty()) {
                // Nothing is posted while the fragment has no view.
                fragment.view?.postDelayed(TaskRunnable2(12, fragment), 100)
            }
        }
    }
}
