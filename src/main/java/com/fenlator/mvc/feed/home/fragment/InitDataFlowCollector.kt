/*
 * Watches the player's progress flow and, when the current song matches a row in the feed, writes
 * the emitted duration into that row's progress bar and time label. Because collectLatest is used,
 * a new emission cancels any update still running for the previous one. run suspends while it
 * collects, so it must be launched from a coroutine scope.
 */
package com.fenlator.mvc.feed.home.fragment

import com.blankj.utilcode.util.TimeUtils
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.flow.collectLatest

internal class InitDataFlowCollector(
    private val fragment: FeedChildFragment
) {
    suspend fun run() {
        fragment.playerViewModel.progress.collectLatest { duration ->
            if (duration <= 0) return@collectLatest
            val song = fragment.playerViewModel.currentSong.value ?: return@collectLatest
            val currentChapterId = MediaUtils.businessIdOf(song.mediaMetadata)
            val position = fragment.findItemPosition(currentChapterId)
            ToastUtils2.logInfo(fragment.logTag)
            if (position == -1) return@collectLatest

            val itemMetadata = song.mediaMetadata
            val itemLastReadChapterProgress = MediaUtils.progressOf(itemMetadata)
            // The redraw is skipped when the emitted value equals the progress stored in the
            // song's metadata, e.g. 90000 against a stored 90000 returns early.
            if (duration == itemLastReadChapterProgress) return@collectLatest
            ToastUtils2.logInfo(fragment.logTag)
            fragment.bindItemView(position) { _, binding ->
                binding.progressBar.max = duration.toInt()
                binding.tvDuration.text = TimeUtils.millis2String(duration, "mm:ss")
            }
        }
    }
}
