/*
 * Handles two clicks on the comic detail screen by kind: 0 shares the comic in a coroutine tied to
 * the activity's lifecycle, and any other kind switches comments to sort type 0.
 */
package com.fenlator.mvc.comic.detail.waqu

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ComicCommentClickListener(
    private val target: WaquV2ComicDetailActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = target
        when (kind) {
            0 -> {
                activity.lifecycleScope.launch {
                    activity.shareComic()
                }
            }
            else -> activity.setCommentSort(0)
        }
    }
}
