/*
 * Resumes playback of a saved chapter. It waits briefly for the view model's episode list to be
 * filled, finds the saved chapter in that list, and stops if the chapter is not readable. It then
 * turns the whole list into songs and hands the queue, the current song and a start position to
 * playerController; playChapter only forwards to this.
 */
package com.fenlator.mvc.drama.detail

import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.home.bean.LastPlayedChapterBean
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.delay

/**
 * 等选集列表准备好后，从上次播放的集数和进度开始播放。
 *
 * @param lastPlayedChapter 上次播放的剧集 ID 和进度信息
 */
private suspend fun DramaDetailFragment.autoPlayLastChapter(lastPlayedChapter: LastPlayedChapterBean) {
    val episodeList = run {
        var episodes = dramaViewModel.episodesFlow.value
        /**
         * 最多等待 1 秒（10×100ms）
         */
        var retry = 0
        // Polls at most 10 times, 100 ms apart, so about one second. Each pass re-reads the flow's
        // current value rather than collecting it.
        while (episodes.isEmpty() && retry < 10) {
            ToastUtils2.logInfo(logTag)
            delay(100)
            episodes = dramaViewModel.episodesFlow.value
            retry++
        }
        if (episodes.isEmpty()) {
            ToastUtils2.logInfo(logTag)
            return
        }
        episodes
    }

    /**
     * 在完整列表里按 episodeId 定位，找不到则跳过自动播放
     */
    val episodeId = lastPlayedChapter.lastPlayedChapterId ?: return
    // The index found in the full list is reused on songList below, which is built from the same
    // list in the same order.
    val currentIndex = episodeList.indexOfFirst { it.chapterId == episodeId }
    if (currentIndex == -1) {
        ToastUtils2.logInfo(logTag)
        return
    }

    /**
     * 需要购买的章节不自动播放
     */
    val currentEpisode = episodeList[currentIndex]
    if (!currentEpisode.isAllowRead) {
        ToastUtils2.logInfo(logTag)
        return
    }

    /**
     * 对整集列表批量转换
     */
    val songList = episodeList.map { MediaUtils.toSong(it) }
    val currentSong = songList[currentIndex]

    /**
     * 进度小于 100 且时长有效时还原到历史进度，否则从头开始
     */
    val duration = currentEpisode.duration
    // Progress is a percentage of duration. For example, duration 60000 and progress 25.0 give
    // 15000. Progress of 100 or more, or a duration of zero or less, starts at 0.
    val targetPosition = if (lastPlayedChapter.progress >= 100.0 || duration <= 0) 0L
    else (duration * lastPlayedChapter.progress / 100.0).toLong()

    ToastUtils2.logInfo(logTag)

    playerController.setQueue(songList, currentSong, targetPosition)
}

/** Plays [lastPlayedChapter] from its saved progress once the episode list is ready (see [autoPlayLastChapter]). */
suspend fun DramaDetailFragment.playChapter(lastPlayedChapter: LastPlayedChapterBean) = autoPlayLastChapter(lastPlayedChapter)
