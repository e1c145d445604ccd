/*
 * Clears the fragment's chapterTipsPopup when the dismissed popup is the one it holds; the
 * identity check leaves a newer popup untouched.
 */
package com.fenlator.mvc.novel.player

import com.fenlator.ui.popup.WaquV2ComicChapterTipsPopup

class ComicChapterTipsDismissListener(
    private val fragment: NovelPlayerFragment,
) : (WaquV2ComicChapterTipsPopup) -> Unit {
    override fun invoke(dismissedPopup: WaquV2ComicChapterTipsPopup) {
        if (fragment.chapterTipsPopup === dismissedPopup) {
            fragment.chapterTipsPopup = null
        }
    }
}
