/*
 * Resolves a selected Song to the matching chapter and hands it to the activity's login-then-play
 * path.
 */
package com.fenlator.mvc.drama.detail.waqu

import com.fenlator.utils.MediaUtils
import app.media2.MediaChapterBean
import player.Song

internal class ChapterSelectHandler(
  private val chapters: List<MediaChapterBean>,
  private val activity: WaquV2DramaDetailActivity
) : (Song) -> Unit {
  override fun invoke(selected: Song) {
    val index = chapters.indexOfFirst { it.chapterId == MediaUtils.chapterIdOf(selected) }
    // Unmatched songs give -1 and are ignored.
    if (index >= 0) {
      activity.checkLoginThenPlay(chapters[index], true)
    }
  }
}
