/*
 * Looks up the current song's chapter on the IO dispatcher and uses it to adjust the activity's
 * durations. A positive trial listen time replaces the full duration when none is set or when it
 * is shorter. A chapter duration longer than both the full and the stored duration then updates
 * the seek bar and saved progress, but only while the same song is still current.
 */
package com.fenlator.main.playing

import music.Song
import com.fenlator.ext.ToastUtils2
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveTrialDurationCoroutine(
    private val song: Song,
    private val activity: PlayingActivity,
    private val chapterId: Long,
    private val businessId: Long,
    private val storedDuration: Long
) {
    suspend operator fun invoke() {
        val metadata = song.mediaMetadata
        val chapterNum = MediaUtils.getChapterNum(metadata)
        val chapterBean = try {
            withContext(Dispatchers.IO) {
                ChapterLookupCoroutine(metadata, chapterNum, businessId, chapterId)()
            }
        } catch (e: Throwable) {
            // Any lookup failure counts as a missing chapter, so neither duration changes.
            null
        }

        val trialDurationMs = chapterBean?.tryListenTime?.takeIf { it > 0L }
        applyTrialDuration(activity, trialDurationMs)
        chapterBean?.let { applyResolvedDuration(activity, song, it.duration, storedDuration) }
    }

    private fun applyTrialDuration(activity: PlayingActivity, trialDurationMs: Long?) {
        // For example, full 0 with trial 30000 gives 30000, and full 60000 with trial 30000 also
        // gives 30000, while trial 90000 leaves 60000.
        if (activity.fullDuration <= 0L && trialDurationMs != null) {
            activity.fullDuration = trialDurationMs
            activity.playerService.setDuration(trialDurationMs)
        } else if (trialDurationMs != null && trialDurationMs < activity.fullDuration) {
            activity.fullDuration = trialDurationMs
            activity.playerService.setDuration(trialDurationMs)
        }
    }

    private fun applyResolvedDuration(
        activity: PlayingActivity,
        song: Song,
        resolvedDuration: Long,
        storedDuration: Long
    ) {
        // This runs after applyTrialDuration, so it compares against the possibly shortened full
        // duration.
        if (resolvedDuration <= maxOf(activity.fullDuration, storedDuration)) return
        val currentSong = activity.playerService.currentSong.value ?: return
        // The lookup may finish after playback moved on, and this check keeps another song from
        // taking this chapter's duration.
        if (currentSong.mediaId != song.mediaId) return

        activity.resolvedSongKey = currentSong.mediaId
        activity.resolvedDuration = resolvedDuration
        activity.updateSeekBar(resolvedDuration)
        PlayingActivity.saveProgress(activity, currentSong, resolvedDuration)
        ToastUtils2.logInfo(activity.tag)
    }
}
