package com.fenlator.mvc.novel.player

/**
 * Suspend entry point that passes both arguments unchanged to loadChapter.
 */
internal suspend fun NovelPlayerViewModel.loadChapterCoroutine(chapterId: Long?, chapterIndex: Int) {
    loadChapter(chapterId, chapterIndex)
}
