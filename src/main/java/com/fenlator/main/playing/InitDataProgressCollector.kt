/*
 * Drives the playing screen from each position the controller emits. It may open a buy-tips popup
 * at the halfway point of a paid chapter, or stop just before the end and hand over to the
 * paywall. Otherwise it updates the seek bar, time text and lyrics, and stores chapter progress.
 * Activity fields such as trialEnded, isPaywallActive and buyTipsPopup decide which branches run.
 */
package com.fenlator.main.playing

import app.popup.core.PopupConfig
import android.content.res.Configuration
import android.view.View
import androidx.core.view.isVisible
import com.fenlator.common.popup.BuyTipsPopup
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.isLocked
import lrc.LrcSeekTask
import config.TimeConstants
import kotlinx.coroutines.flow.collectLatest
import app.settings.AppSettings
import kotlin.math.max
import kotlin.math.min

/** 初始化 PlayingActivity 数据收集：播放进度收集 */
internal suspend fun PlayingActivity.collectInitDataProgress(playerController: PlayerController) {
    var lastProgress = 0L
    playerController.playbackFlow.collectLatest { value ->
        val progress = value as Long
        val durationMs = playerService.currentSong.value?.mediaMetadata?.let { MediaUtils.durationOf(it) } ?: 0L
        val isPlaybackReady = playerController.isPrepared
        // 付费章节播放过半时弹出购买 Tips 弹窗
        val song = playerService.currentSong.value
        if (song != null) {
            // Halfway point, never below 1 ms: a 180000 ms chapter settles at 90000, and an
            // unknown duration of 0 gives 1.
            val settlePosition = max(durationMs / 2L, 1L)
            val mediaItemId = song.mediaId
            // Seeking back before halfway on the song that already showed the tip clears the
            // marker, so passing halfway again can show it once more.
            if (progress < settlePosition && lastBuyTipsSongId == mediaItemId) {
                lastBuyTipsSongId = null
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Every condition must hold: past halfway, not yet shown for this song, shared
            // cooldown elapsed, player prepared, no ended trial or active paywall, a paid,
            // unlocked, playable chapter with a known duration, no open popup, and a boolean
            // resource set.
            val settleAllowed = progress >= settlePosition &&
                mediaItemId != lastBuyTipsSongId &&
                currentTimeMillis > AppSettings.buyTipsNextEligibleAt &&
                isPlaybackReady &&
                !trialEnded &&
                !isPaywallActive &&
                PlayingActivity.isPaidChapter(song) &&
                !isLocked(song.mediaMetadata) &&
                MediaUtils.isPlayable(song.mediaMetadata) &&
                durationMs > 0L &&
                buyTipsPopup == null &&
                resources.getBoolean(2131034120)

            if (settleAllowed) {
                // Marking the song before showing stops later emissions for the same song from
                // opening a second popup.
                lastBuyTipsSongId = mediaItemId
                val popup = BuyTipsPopup(this@collectInitDataProgress)
                buyTipsPopup = popup
                popup.setOnPopupClickListener(PlaybackPopupActionListener(this@collectInitDataProgress, song))
                val popupInfo = PopupConfig().apply {
                    autoDismiss = true
                    dismissOnOutsideTouch = true
                    anchorView = null
                    animator = null
                    hasShadow = true
                    fullScreenImmersive = true
                    enableDrag = true
                    hasBlur = false
                    attachToDecor = true
                    keepOpen = true
                    destroyOnDismiss = false
                    focusable = true
                    adjustForKeyboard = false
                }
                popup.popupInfo = popupInfo
                popup.show()
                // Starts the shared cooldown, so no song shows the tip again until the interval
                // has passed.
                AppSettings.buyTipsNextEligibleAt = currentTimeMillis + TimeConstants.BUY_TIPS_INTERVAL
            }
        }

        // 接近音频结尾时暂停并停在末尾
        if (isPlaybackReady && !trialEnded && !isPaywallActive &&
            durationMs > 0 && playerController.eventFlow.value == PlaybackState.PlayingState.INSTANCE &&
            progress >= max(durationMs - 500L, 0L)
        ) {
            // Set first so that later emissions skip this branch and the popup check. For example,
            // a 60000 ms track lands here from 59500 ms while playing.
            trialEnded = true
            playerController.pause()
            // Parks one millisecond before the end, clamped into Int range for the Int argument.
            val seekPos = min(max(durationMs - 1L, 0L), Int.MAX_VALUE.toLong()).toInt()
            playerController.seekToIndex(seekPos)
            binding.controls.seekBar.progress = min(durationMs, Int.MAX_VALUE.toLong()).toInt()
            binding.controls.positionText.text = com.blankj.utilcode.util.TimeUtils.millis2String(durationMs, "mm:ss")
            handlePaywall()
            // The seek bar, lyrics and progress-saving steps below do not run for this emission.
            return@collectLatest
        }

        var p = progress
        // Overshoot is trimmed only when the player is prepared and the duration is known: 61000
        // against a 60000 ms track shows 60000.
        if (isPlaybackReady && durationMs > 0L) {
            p = min(progress, durationMs)
        }

        // 更新进度条
        if (!isTrackingTouch) {
            binding.controls.seekBar.progress = p.toInt()
        }
        binding.controls.positionText.text = com.blankj.utilcode.util.TimeUtils.millis2String(p, "mm:ss")

        // 歌词滚动
        if (binding.lrcView.isLoaded()) {
            // Lyrics seek with the raw position passed through clampPosition, not with the trimmed
            // value p.
            val lrcProgress = PlayingActivity.clampPosition(progress)
            binding.lrcView.runOnUi(LrcSeekTask(binding.lrcView, lrcProgress))
            // The lyrics preview over the cover follows the loaded lyrics.
            updateBarrageLayer(isCoverMode)
        }

        // 保存章节播放进度
        val vipId = AppSettings.currentBusinessId
        // Progress is saved only for a positive drama id.
        if (vipId > 0L) {
            val currentItem = playerService.currentSong.value
            if (currentItem != null) {
                val chapterId = MediaUtils.getSongId(currentItem)
                val duration = MediaUtils.getDurationMs(currentItem.mediaMetadata)
                if (duration > 0L) {
                    // Uses the item's own duration: 45000 of 180000 ms gives 25.0. Zero progress,
                    // or 100 and above, is not stored.
                    val rawProgressPercent = if (duration > 0) progress * 100.0 / duration else 0.0
                    if (progress > 0L && rawProgressPercent < 100.0) {
                        AppSettings.saveChapterProgress(vipId, chapterId, progress, rawProgressPercent)
                    }
                }
            }
        }

        lastProgress = progress
    }
}
