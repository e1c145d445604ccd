/*
 * A function object taking a top margin in pixels. block01 gets it as its top margin, and
 * block02's height becomes that margin plus dp_55.
 */
package com.fenlator.mvc.discover.playlist.detail

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.fenlator.R

/** 顶部边距更新器，负责更新歌单详情页顶部控件的上边距和高度 */
internal class TopMarginUpdater(private val fragment: PlaylistDetailFragment) : (Int) -> Unit {
    override fun invoke(topMargin: Int) {
        fragment.binding.block01.updateLayoutParams<ViewGroup.MarginLayoutParams> { this.topMargin = topMargin }
        // For example, a 60 px margin with dp_55 at 165 px gives a 225 px height.
        fragment.binding.block02.updateLayoutParams { this.height = topMargin + fragment.resources.getDimensionPixelSize(R.dimen.dp_55) }
    }
}
