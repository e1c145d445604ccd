/*
 * Forwards the chapter id and preferred index to NovelPlayerViewModel.loadInitial, passing this
 * view model.
 */
package com.fenlator.mvc.novel.player

// 解锁后重新加载章节的协程主体
suspend fun NovelPlayerViewModel.refreshAfterUnlock(chapterId: Long, preferredIndex: Int) {
    NovelPlayerViewModel.loadInitial(this, chapterId, preferredIndex)
}
