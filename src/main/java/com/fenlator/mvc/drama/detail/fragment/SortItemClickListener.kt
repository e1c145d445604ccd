/*
 * Plays the episode picked in the dialog's list.
 */
package com.fenlator.mvc.drama.detail.fragment

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import app.media2.MediaChapterBean

class SortItemClickListener(
    private val adapter: DramaEpisodeListFragment.EpisodeSearchAdapter,
    private val dialog: AlertDialog,
    private val owner: DramaEpisodeListFragment,
    private val options: ArrayList<String>
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // With no item at the position, returns early and the dialog stays open.
        val chapter = adapter.getItem(position) as MediaChapterBean? ?: return
        dialog.dismiss()
        val mocNum = chapter.chapterNum?.takeIf { it > 0 }
        // A positive chapterNum maps straight to an index, so 5 gives 4. Otherwise it uses the
        // chapter's position among the filtered episodes, or 0 if it is absent.
        val episodeIndex = mocNum?.minus(1)
            ?: owner.filterChapters(owner.viewModel.episodesFlow.value).let { chapters ->
                chapters.indexOfFirst { it.chapterId == chapter.chapterId }.takeIf { it >= 0 } ?: 0
            }
        owner.playEpisode(episodeIndex, chapter)
    }
}
