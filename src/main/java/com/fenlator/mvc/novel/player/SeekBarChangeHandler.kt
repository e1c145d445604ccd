/*
 * Turns progress bar drags into chapter jumps. Touch start seeds a pending position and drags
 * update it. On tablets with chapters, drags also open and refresh a chapter tips popup held on
 * the fragment. Release closes the popup and moves to the chosen chapter.
 */
package com.fenlator.mvc.novel.player

import android.widget.SeekBar
import com.fenlator.ui.popup.WaquV2ComicChapterTipsPopup
import app.popup.core.PopupConfig

class SeekBarChangeHandler(
    private val fragment: NovelPlayerFragment
) : SeekBar.OnSeekBarChangeListener {
    /**
     * The chosen bar position, or -1 when no gesture is active so that release does not navigate.
     */
    private var pendingProgress: Int = -1
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Bar changes the fragment makes itself are ignored, so they neither move the pending
        // position nor show the popup.
        if (!fromUser || fragment.updatingProgressBar) return
        val max = seekBar?.max ?: progress
        val adjustedProgress = progress.coerceIn(0, max)
        pendingProgress = adjustedProgress
        if (fragment.chapterTipsPopup == null) {
            val state = fragment.viewModel.state.value
            if (fragment.isTablet() && state.chapters.isNotEmpty()) {
                val currentChapter = state.getCurrentChapter()
                // Blank or missing chapter names fall back to the detail's business name.
                val chapterBusinessName = currentChapter?.businessName?.takeIf { it.isNotBlank() } ?: state.detail?.businessName.orEmpty()
                val popup = WaquV2ComicChapterTipsPopup(
                    fragment.requireContext(),
                    chapterBusinessName,
                    state.chapters.size,
                    adjustedProgress,
                    ComicChapterTipsDismissListener(fragment)
                )
                fragment.chapterTipsPopup = popup
                fragment.requireContext()
                // Display options applied to the popup before it is shown
                val info = PopupConfig()
                info.autoDismiss = true
                info.adjustForKeyboard = true
                info.anchorView = null
                info.animator = null
                info.hasShadow = true
                info.fullScreenImmersive = true
                info.enableDrag = true
                info.hasBlur = false
                info.attachToDecor = true
                info.keepOpen = true
                info.destroyOnDismiss = false
                info.focusable = true
                info.dismissOnOutsideTouch = false
                popup.popupInfo = info
                popup.show()
            }
        }
        fragment.chapterTipsPopup?.apply {
            currentChapter = pendingProgress.takeIf { it >= 0 } ?: 0
            updateText()
        }
    }
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Seeding with the current progress lets a tap without a drag still jump to that position.
        pendingProgress = seekBar?.progress ?: -1
    }
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val popup = fragment.chapterTipsPopup
        if (popup != null) {
            // The reference is cleared first so the next drag builds a new popup.
            fragment.chapterTipsPopup = null
            popup.dismiss()
        }
        if (!fragment.updatingProgressBar) {
            if (pendingProgress >= 0) {
                val state = fragment.viewModel.state.value
                val maxIndex = (state.chapters.size - 1).coerceAtLeast(0)
                // Progress is one-based: progress 5 with 10 chapters gives index 4, and progress 0
                // or an empty list clamps to index 0.
                val targetIndex = (pendingProgress - 1).coerceIn(0, maxIndex)
                fragment.moveToChapter(targetIndex)
                fragment.hideControls()
            }
        }
        pendingProgress = -1
    }
}
