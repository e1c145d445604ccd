/*
 * Click listener for dialogs that dispatches on action. With 0 it treats the fragment as a
 * ComicPlayerFragment and the payload as an optional chapter index. It then opens a second dialog
 * offering the next few chapters or all downloadable chapters. Any other action treats the
 * fragment as an OfflineCacheFragment and the payload as a task, and opens that task in a
 * coroutine.
 */
package com.fenlator.mvc.comic.player

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.common.BaseFragment2
import com.fenlator.offline.OfflineCacheFragment
import app.offline.entity.OfflineTaskEntity
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ToastUtils

/**
 * 弹窗点击监听器，按传入的 action 分派具体的业务动作：
 * - action==0：漫剧播放页弹出章节下载选项
 * - 其他：离线缓存页打开单个缓存任务
 */
class DialogActionListener(
    private val fragment: BaseFragment2,
    private val payload: Any?,
    private val action: Int,
) : DialogInterface.OnClickListener {
    /**
     * 转交给对应的处理逻辑：0 = 选择下载的章节，其他 = 打开离线缓存任务。
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.action) {
            0 -> {
                // The cast throws if the fragment is not a ComicPlayerFragment.
                val fragment = fragment as ComicPlayerFragment
                dialog.dismiss()
                val entity = payload as Int?
                val currentState = fragment.viewModel.stateFlow.value
                // A null payload falls back to the current chapter index.
                val requestedIndex = entity ?: currentState.currentChapterIndex
                // An empty list or an index outside 0 until size shows a toast, and no dialog
                // opens.
                if (currentState.chapters.isEmpty() || requestedIndex < 0
                    || requestedIndex >= currentState.chapters.size
                ) {
                    ToastUtils.showShort(fragment.getString(R.string.chapter_cannot_download))
                    return
                }
                // 从起始索引往后取至多 5 章
                val selectedChapterIds = ComicPlayerFragment.collectDownloadableChapterIds(
                    currentState.chapters.drop(requestedIndex).take(5),
                    currentState,
                )
                val allUnlockedChapterIds =
                    ComicPlayerFragment.collectDownloadableChapterIds(currentState.chapters, currentState)
                // Each label shows the size of its id list, so the counts match what the choice
                // will download.
                val options = arrayOf(
                    fragment.getString(R.string.download_next_chapters, selectedChapterIds.size),
                    fragment.getString(R.string.download_all_chapters, allUnlockedChapterIds.size),
                )
                // Both id lists go to MultiChoiceClickListener, which takes its own action 0.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.download_chapter_title)
                    .setItems(options, MultiChoiceClickListener(fragment, selectedChapterIds, allUnlockedChapterIds, 0))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return
            }
            else -> {
                val fragment = fragment as OfflineCacheFragment
                val task = payload as OfflineTaskEntity
                // The task is opened with no video tracks to choose from.
                val availableVideoTracks = emptyList<PlaybackTrackOption.VideoTrackOption>()
                // Launched in the fragment's lifecycleScope, so the work is cancelled if the
                // fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.openCachedTask(task, availableVideoTracks)
                }
                return
            }
        }
    }
}
