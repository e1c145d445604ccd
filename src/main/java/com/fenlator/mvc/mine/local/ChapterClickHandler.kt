/*
 * Turns a tap on a chapter into a coroutine that runs OpenLocalTaskJob for that chapter's task and
 * the shared task list.
 */
package com.fenlator.mvc.mine.local

import androidx.lifecycle.lifecycleScope
import com.fenlator.offline.OfflineChapterUiModel
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.launch

class ChapterClickHandler(
    private val fragment: LocalMusicFragment2,
    private val tasks: List<OfflineTaskEntity>
) : (OfflineChapterUiModel) -> Unit {
    override fun invoke(chapter: OfflineChapterUiModel) {
        // The fragment's view lifecycle scope cancels the job when the fragment's view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch { OpenLocalTaskJob(fragment, chapter.task, tasks).run() }
    }
}
