/*
 * Handles two actions on the novel detail screen by mode. Mode 0 shares the novel in a coroutine
 * tied to the activity's lifecycle scope, so the share is cancelled if the activity is destroyed.
 * Any other mode switches comments to sort 0 and reloads them.
 */
package com.fenlator.mvc.novel.detail.waqu

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class NovelInfoActionClickListener(
    private val activity: WaquV2NovelDetailActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.lifecycleScope.launch { activity.shareNovel() }
            }
            else -> activity.setCommentSort(0)
        }
    }
}
