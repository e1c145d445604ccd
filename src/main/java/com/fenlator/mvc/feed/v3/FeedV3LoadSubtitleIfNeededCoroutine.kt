/*
 * Loads subtitle cues for a chapter on the IO dispatcher, caches them, clears the chapter's
 * loading mark and refreshes the subtitle.
 */
package com.fenlator.mvc.feed.v3

import androidx.media3.common.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedV3Fragment.loadSubtitleIfNeeded(
    chapterId: Long,
    song: MediaItem
) {
    val cues = withContext(Dispatchers.IO) {
        try {
            loadSubtitleLines(song)
        } catch (e: Throwable) {
            emptyList()
        }
    }
    subtitleCache[chapterId] = cues
    loadingSubtitles.remove(chapterId)
    updateSubtitle(null)
}
