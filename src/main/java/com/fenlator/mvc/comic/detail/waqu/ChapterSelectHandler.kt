/*
 * Maps a selected Song back to its chapter in the list, then opens the comic reader at that
 * chapter and its list position.
 */
package com.fenlator.mvc.comic.detail.waqu

import app.media2.MediaChapterBean
import com.fenlator.utils.openComicPlayerDefaults
import music.Song

/**
 * 漫画详情页章节选择回调。
 *
 * 根据选中项的章节 ID 查找对应索引，然后打开阅读页。
 */
class ChapterSelectHandler(
    private val chapters: List<MediaChapterBean>,
    private val activity: WaquV2ComicDetailActivity
) : (Song) -> Unit {

    override fun invoke(selected: Song) {
        // Ids are compared as strings, so the first chapter whose id text matches wins; no match
        // gives -1, and nothing is opened.
        val index = chapters.indexOfFirst { it.chapterId.toString() == com.fenlator.utils.MediaUtils.chapterIdOf(selected).toString() }
        if (index >= 0) {
            val chapter = chapters[index]
            activity.openComicPlayerDefaults(
                activity.comicId,
                chapter.chapterId,
                index,
                16
            )
        }
    }
}
