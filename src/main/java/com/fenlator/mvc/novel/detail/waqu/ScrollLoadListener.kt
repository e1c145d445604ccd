/*
 * Pages more content when the detail scroll view reaches its end: the next comment page in the
 * comment tab, otherwise more recommended items.
 */
package com.fenlator.mvc.novel.detail.waqu

import android.view.View
import com.fenlator.databinding.ActivityWaquV2NovelInfoBinding

class ScrollLoadListener(
    private val binding: ActivityWaquV2NovelInfoBinding,
    private val activity: WaquV2NovelDetailActivity
) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The end is reached when the content's bottom is within the viewport. For example, bottom
        // 2000, height 800 and scrollY 1200 triggers a load. With no child, the bottom counts as 0
        // and the condition holds.
        if ((binding.novelInfoScroll.getChildAt(0)?.bottom ?: 0) <= scrollY + binding.novelInfoScroll.height) {
            if (activity.tabMode == 1) {
                activity.loadComments(false)
            } else {
                binding.novelInfoGuess.loadMore()
            }
        }
    }
}
