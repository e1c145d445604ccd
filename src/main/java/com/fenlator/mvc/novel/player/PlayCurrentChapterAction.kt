/*
 * Plays the current chapter. It takes a chapter id from the view model state and, if the id is
 * positive, starts PlayChapterByIdCoroutine in the view lifecycle scope; otherwise it shows a
 * toast.
 */
package com.fenlator.mvc.novel.player

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch

internal class PlayCurrentChapterAction(private val `this$0`: NovelPlayerFragment) : () -> Unit {
    override fun invoke() {
        val player = `this$0`.viewModel.state.value

        // Prefer the current chapter, then the stored chapter id, then the chapter at the current index
        val chapterId = player.getCurrentChapter()?.chapterId
            ?: player.currentChapterId
            ?: player.chapters.getOrNull(`this$0`.getCurrentChapterIndex())?.chapterId

        // A missing id or an id of zero or below goes to the toast branch. The launched coroutine
        // is cancelled when the fragment's view is destroyed.
        if (chapterId != null && chapterId > 0L) {
            `this$0`.viewLifecycleOwner.lifecycleScope.launch {
                with(PlayChapterByIdCoroutine) { run(chapterId, `this$0`) }
            }
        } else {
            ToastUtils.showShort(`this$0`.getString(2131951843))
        }
    }
}
