/*
 * Applies offline cache state to the given chapters, then redraws that many rows starting at
 * position 0.
 */
package com.fenlator.mvc.drama.detail.fragment

import app.media2.MediaChapterBean

suspend fun DramaEpisodeListFragment.refreshOfflineCachedState(
    dramaId: Long,
    dataList: List<MediaChapterBean>
) {
    applyOfflineCachedState(dramaId, dataList)
    episodeAdapter.notifyItemRangeChanged(0, dataList.size)
}
