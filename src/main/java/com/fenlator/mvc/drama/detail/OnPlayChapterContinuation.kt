/*
 * Starts playback of a chapter from the cached episode list. If the player already holds that
 * chapter, it just resumes. Otherwise it queues every episode with this one as the target, seeking
 * to the saved progress first and to the given percentage after that.
 */
package com.fenlator.mvc.drama.detail

import music.Song
import app.settings.AppSettings
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils

internal suspend fun DramaDetailFragment.onPlayChapterContinuation(chapterId: Long, dramaId: Long, progress: Double) {
    val list = dramaViewModel.episodesFlow.value
    if (list.isEmpty()) { ToastUtils2.logInfo(logTag); dramaViewModel.refreshEpisodes(1, 1); return }
    val index = list.indexOfFirst { it.chapterId == chapterId }
    if (index == -1) { ToastUtils2.logInfo(logTag); return }
    val episode = list[index]
    val songs = ArrayList<Song>(list.size)
    for (item in list) songs.add(MediaUtils.toSong(item))
    val target = songs[index]
    val currentSong = playerController.currentSong.value
    if (currentSong != null && MediaUtils.songId(currentSong) == chapterId) {
        val position = (playerController.positionFlow.value as Long)
        // A duration of zero or less counts as 0%, so it never forces a rewind.
        val percent = if (episode.duration > 0) position * 100.0 / episode.duration else 0.0
        // When 99% or more has been played, resuming restarts from the beginning.
        if (percent >= 99.0) playerController.seekTo(0L)
        playerController.play()
        return
    }
    // A saved position only counts when it is positive; for example, 594000 of 600000 is 99%, so
    // playback starts at 0.
    val saved = AppSettings.getChapterProgress(dramaId, chapterId)?.progressMs?.takeIf { it > 0 }
    val seekTarget = if (saved != null && saved > 0L) {
        val percent = if (episode.duration > 0) (saved * 100.0 / episode.duration) else 0.0
        if (percent >= 99.0) 0L else saved
    } else if (progress >= 100.0) 0L else (episode.duration * progress / 100.0).toLong()
    ToastUtils2.logInfo(logTag)
    playerController.setQueue(songs, target, seekTarget)
}
