/*
 * Opens the player screen for a drama chapter, first loading the whole cached episode list into
 * the player queue at that chapter unless the player is already on it. An empty list only requests
 * an episode refresh and stops. A chapter not in the list still navigates, but leaves the queue
 * alone.
 */
package com.fenlator.mvc.drama.detail

import music.Song
import app.route.Router
import app.settings.AppSettings
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils

internal suspend fun DramaDetailFragment.onOpenPlayerContinuation(chapterId: Long, dramaId: Long, progress: Double) {
    val list = dramaViewModel.episodesFlow.value
    if (list.isEmpty()) { ToastUtils2.logInfo(logTag); dramaViewModel.refreshEpisodes(1, 1); return }
    val index = list.indexOfFirst { it.chapterId == chapterId }
    if (index == -1) { ToastUtils2.logInfo(logTag); AppSettings.setCurrentBusinessId(dramaId); Router.build(requireContext()).path("/playing").navigate(); return }
    val episode = list[index]
    val songs = ArrayList<Song>(list.size)
    for (item in list) songs.add(MediaUtils.toSong(item))
    val target = songs[index]
    val currentSong = playerController.currentSong.value
    if (currentSong != null && MediaUtils.songId(currentSong) == chapterId) { ToastUtils2.logInfo(logTag) } else {
        // Progress is a percentage, and 100 or more restarts at 0; for example, duration 600000
        // with progress 25.0 seeks to 150000.
        val seekTarget = if (progress >= 100.0) 0L else (episode.duration * progress / 100.0).toLong()
        ToastUtils2.logInfo(logTag)
        playerController.setQueue(songs, target, seekTarget)
    }
    AppSettings.setCurrentBusinessId(dramaId)
    Router.build(requireContext()).path("/playing").navigate()
}
