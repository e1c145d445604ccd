package com.fenlator.main.playing

import com.blankj.utilcode.util.LogUtils
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils

internal suspend fun toggleLikeSong(activity: PlayingActivity) {
    // With no current song, nothing happens.
    val song = activity.playerService.currentSong.value ?: return
    val tag = activity.tag
    MediaUtils.getSongId(song)
    LogUtils.d(tag)
    val songId = MediaUtils.getSongId(song)
    val result = activity.likeSongProcessor.like(activity, songId)
    // On success the controls are refreshed for this song, and on failure the result message goes
    // to a toast.
    if (result.isSuccess()) {
        PlayingActivity.updateControls(activity, song)
        return
    }
    val failTag = activity.tag
    result.toString()
    LogUtils.e(failTag)
    ToastUtils2.toast(result.message)
}
