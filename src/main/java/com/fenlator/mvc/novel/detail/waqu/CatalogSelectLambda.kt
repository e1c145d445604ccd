/*
 * Callback for picking an entry in the catalog popup: it finds the chapter whose id, as a string,
 * equals the entry's id and opens the player there.
 */
package com.fenlator.mvc.novel.detail.waqu

import catalog.Song
import com.fenlator.utils.openNovelPlayerDefaults

internal class CatalogSelectLambda(
    private val activity: WaquV2NovelDetailActivity,
) : (Song) -> Unit {
    override fun invoke(selected: Song) {
        val list = activity.viewModel.episodesFlow.value
        val index = list.indexOfFirst { it.chapterId.toString() == selected.id }
        // A list with no matching chapter gives index -1, and then nothing opens.
        if (index >= 0) activity.openNovelPlayerDefaults(activity.novelId, list[index].chapterId, index)
    }
}
