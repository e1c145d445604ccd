/*
 * Moves the title bar down by the cutout padding and makes the header tall enough to cover both
 * that padding and the standard title height.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.R
import android.view.ViewGroup

/**
 * 根据顶部 padding 更新标题栏 margin 和头部高度
 */
class TitleMarginUpdater(private val fragment: DramaDetailFragment) {
    operator fun invoke(cutoutPadding: Int) {
        with(fragment) {
            val lp = binding.titleView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = cutoutPadding
            // Assigning layoutParams again makes the view apply the changed margin.
            binding.titleView.layoutParams = lp
            val headerView = binding.headerView
            val headerViewLP = headerView.layoutParams
            val topMargin = resources.getDimensionPixelSize(R.dimen.main_title_layout_height)
            // For example, 40 px of padding and a 48 px dimension give an 88 px header.
            headerViewLP.height = cutoutPadding + topMargin
            headerView.layoutParams = headerViewLP
        }
    }
}
