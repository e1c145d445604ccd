/*
 * Runs a deferred UI task chosen by action. With 0 it resets the title to the current chapter's
 * title when the view is ready and that title isn't blank; any other value hides the floating tip.
 */
package com.fenlator.mvc.novel.player

import android.view.View

class PlayerHideTask(
    private val owner: NovelPlayerFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                if (owner.isViewReady() && owner.currentChapterTitle.isNotBlank()) {
                    owner.setTitleText(owner.currentChapterTitle)
                }
            }
            else -> owner.viewBinding.floatingTip.visibility = View.GONE
        }
    }
}
