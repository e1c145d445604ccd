/*
 * Click handler whose behaviour is set by action: 0 raises the auto-scroll speed by one, and any
 * other value opens the next chapter and moves the pager back to item 0.
 */
package com.fenlator.mvc.comic.player

import android.view.View

class ComicClickListener(
    val reader: ComicPlayerFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(button: View?) {
        when (action) {
            0 -> reader.setAutoScrollSpeed(reader.readerSettings.autoScrollSpeed + 1)
            else -> {
                reader.navigateToChapter(reader.viewModel.state.value.currentChapterIndex + 1, true)
                reader.binding.viewPager.setCurrentItem(0, true)
            }
        }
    }
}
