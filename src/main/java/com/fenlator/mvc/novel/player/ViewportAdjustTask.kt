package com.fenlator.mvc.novel.player

import android.view.View
import android.widget.FrameLayout

class ViewportAdjustTask(
    private val owner: NovelPlayerFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            // Action 0 hides the click guide, but only once the view is ready. Any other action
            // recomputes the pager's bottom inset.
            0 -> if (owner.isViewReady()) owner.hideClickGuide()
            else -> {
                val layoutParams = owner.viewBinding.pager.layoutParams as? FrameLayout.LayoutParams ?: return
                // Keep the pager above the bottom bar while the bar is shown.
                val bottomInset = if (owner.isTablet() || owner.viewBinding.bottomBar.visibility != View.VISIBLE) {
                    0
                } else {
                    val lp = owner.viewBinding.bottomBar.layoutParams as? FrameLayout.LayoutParams
                    val actualBarHeight = owner.viewBinding.bottomBar.height
                    // If the bar has not been laid out yet, its height is 0. In that case it falls
                    // back to a positive layout height, then to 64dp. WRAP_CONTENT is negative, so
                    // it also ends at 64dp.
                    val barHeight = actualBarHeight.takeIf { it > 0 }
                        ?: lp?.height?.takeIf { it > 0 }
                        ?: owner.dp(64)
                    // The bar's bottom margin is added on top, or 48dp when its params are not
                    // FrameLayout params. For example, 64dp + 48dp gives 112dp.
                    barHeight + (lp?.bottomMargin ?: owner.dp(48))
                }
                // The layout params are reassigned only when the margin actually changes.
                if (layoutParams.bottomMargin != bottomInset) {
                    layoutParams.bottomMargin = bottomInset
                    owner.viewBinding.pager.layoutParams = layoutParams
                }
                owner.childFragmentManager.fragments
                    .filterIsInstance<NovelPlayerChapterFragment>()
                    .forEach { fragment ->
                        if (!fragment.isAdded || fragment.view == null) return@forEach
                        fragment.lastLayoutKey = null
                        fragment.bindChapter(fragment.viewModel.state.value)
                        val viewBinding = fragment.binding
                        // This is posted so it runs after the current pass, once the new margin is
                        // in place: the page is laid out again for the new height.
                        viewBinding.scrollContent.post { fragment.bindChapter(fragment.viewModel.state.value) }
                    }
            }
        }
    }
}
