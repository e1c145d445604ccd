package com.fenlator.mvc.drama.detail.item

import android.view.View
import app.media2.MediaChapterBean

/**
 * Click on an episode row of the detail screen's grid: plays the tapped episode. Kind 0 (a
 * DramaEpisodeGridBinder row) is the only kind the grid uses.
 */
class ItemRootClickListener(
    val owner: Any,
    val item: Any,
    val position: Int,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val binder = owner as DramaEpisodeGridBinder
        binder.listener.fragment.playEpisode(position, item as MediaChapterBean)
    }
}
