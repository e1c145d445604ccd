/*
 * Handles a change of current song for a PlayBar, and reads and writes only that bar's state. A
 * dismissed bar is hidden before anything else. While a drama is locked, songs from other dramas
 * are ignored. Otherwise the resume flags are reset and the controller is seeked to the resume
 * point. The bar is then filled with cover, title and progress, left alone when a chapter is
 * loaded, or hidden for a null song.
 */
package com.fenlator.widget

import top.lanrolia.common.widget.appendStyle
import top.lanrolia.common.ext.loadImage

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils
import music.Song
import resext.ViewColors
import app.settings.AppSettings

class PlayBarMetadataCallback(private val playBar: PlayBar) : (Song?) -> Unit {
    override fun invoke(song: Song?) {
        with(playBar) {
            if (song != null) {
                MediaUtils.describe(song)
            }
            ToastUtils2.logD(logTag)
            // Dismissal takes priority over every other case: the guide is released and the bar is
            // hidden without any seek.
            if (dismissed) {
                ToastUtils2.logD(logTag)
                guide?.dispose()
                guide = null
                visibility = View.GONE
                return
            }
            // 锁定了剧集时，只处理同一剧集的内容
            lockedDramaId?.let { locked ->
                val current = song?.mediaMetadata?.let { MediaUtils.getDramaId(it) } ?: 0L
                if (current != locked) {
                    ToastUtils2.logD(logTag)
                    return
                }
            }

            if (song != null) {
                // These are cleared for every song, trial ones included, so values from the
                // previous song never carry over.
                resumePending = false
                mediaReady = false
                buyPopupShowing = false
                resumePosition = 0L
                val metadata = song.mediaMetadata
                val trial = MediaUtils.isTrial(metadata)
                ToastUtils2.logD(logTag)
                if (!trial) {
                    // A non-positive playable duration falls back to 0, so for example -1 resumes
                    // from the start; trial songs skip this block and also seek to 0.
                    resumePosition = MediaUtils.getPlayableDuration(metadata).takeIf { it > 0L } ?: 0L
                    mediaReady = MediaUtils.isMediaReady(metadata)
                    MediaUtils.describe(song)
                    ToastUtils2.logD(logTag)
                } else {
                    ToastUtils2.logD(logTag)
                }
                PlayBar.controllerOf(this).seekTo(resumePosition)
                ToastUtils2.logD(logTag)
            }

            // With a chapter loaded, the bar's views are left untouched, even for a null song.
            if (chapterLoaded) {
                ToastUtils2.logD(logTag)
            } else if (song != null) {
                visibility = View.VISIBLE
                binding.ivCover.loadImage(MediaUtils.getCoverUrl(song))

                val displayName = binding.tvTitle
                val metadata = song.mediaMetadata
                val chapterName = SpannableStringBuilder().apply {
                    append(metadata.title)
                    val artistColor = ViewColors.getColor(2131099941, playBar)
                    appendStyle(" - ${metadata.artist}", artistColor)
                }
                displayName.text = SpannedString.valueOf(chapterName)
                binding.progressIndicator.max = MediaUtils.getDuration(metadata).toInt()
                // The controller's playbackFlow value must be a Long or the cast throws; both max
                // and progress are narrowed to Int.
                binding.progressIndicator.progress = (PlayBar.controllerOf(this).playbackFlow.value as Long).toInt()

                val dramaId = MediaUtils.getDramaId(metadata)
                // Only a positive drama id is stored as the current business id; 0 or below leaves
                // the previous one in place.
                if (dramaId > 0L) {
                    AppSettings.currentBusinessId = dramaId
                    ToastUtils2.logD(logTag)
                }
                showFeatureGuide()
            } else {
                guide?.dispose()
                guide = null
                visibility = View.GONE
            }
        }
    }
}
