/*
 * Handles scroll changes for two kinds of owner. Kind 0 saves a NovelPlayerChapterFragment's
 * scroll progress and then calls updateUserInput. Any other kind increments the search binding's
 * guessYouLike page and fetches it when UiUtils.isNearBottom is true.
 */
package com.fenlator.mvc.novel.player

import android.view.View
import badge.UiUtils
import com.fenlator.databinding.ActivityWaquV2SearchBinding

class ScrollChangeListener(
    val kind: Int,
    val owner: Any,
) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The casts are unchecked, so a kind that does not match owner's type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val fragment = owner as NovelPlayerChapterFragment
                fragment.saveScrollProgress()
                fragment.updateUserInput()
            }

            else -> {
                val binding = owner as ActivityWaquV2SearchBinding
                if (UiUtils.isNearBottom(scrollY, view)) {
                    binding.guessYouLike.page++
                    binding.guessYouLike.fetchPage()
                }
            }
        }
    }
}
