package com.fenlator.mvc.novel.player

/**
 * Suspend entry point that passes both arguments unchanged to loadInitial.
 */
internal suspend fun NovelPlayerViewModel.loadChapterCoroutine(chapterId: Long?, chapterIndex: Int) {
    NovelPlayerViewModel.loadInitial(this, chapterId, chapterIndex)
}
