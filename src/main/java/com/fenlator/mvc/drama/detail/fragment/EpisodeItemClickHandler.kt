/*
 * Click listener that ignores the clicked view and asks the fragment to play its captured position
 * and chapter.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.view.View
import app.media2.MediaChapterBean

internal class EpisodeItemClickHandler(
    private val fragment: DramaEpisodeListFragment,
    private val item: MediaChapterBean,
    private val position: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.playEpisode(position, item)
    }
}
