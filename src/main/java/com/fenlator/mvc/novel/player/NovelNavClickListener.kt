/*
 * Routes a click by its fixed action code: 0 toggles the controls, 1 calls
 * cacheNextChapters(false), and every other code opens the comment popup, first hiding the
 * controls on tablets when chapters are loaded.
 */
package com.fenlator.mvc.novel.player

import android.view.View

class NovelNavClickListener(
    val fragment: NovelPlayerFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.toggleControls()
            1 -> fragment.cacheNextChapters(false)

            else -> {
                if (fragment.isTablet() && fragment.viewModel.state.value.chapters.isNotEmpty()) {
                    fragment.hideControls()
                }
                fragment.showCommentPopup()
            }
        }
    }
}
