package com.fenlator.main.playing

import android.view.View
import artwork.ArtworkPreset
import com.bumptech.glide.Glide
import com.fenlator.ext.refreshPlayerInfo
import com.fenlator.main.playing.artwork.PlayerArtworkView
import com.fenlator.net.manager.NetworkStateManager
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaItems
import imageload.CallbackTarget
import imageurl.ImageUrls
import androidx.media3.common.MediaItem
import kotlinx.coroutines.launch
import prefs.AppPreferences
import kotlin.jvm.internal.Ref
import kotlin.math.max

class PlayerStateHandler(
    private val activity: PlayingActivity,
    private val playerController: PlayerController,
) : (MediaItem?) -> Unit {
    override fun invoke(s: MediaItem?) {
        // With no current item the player screen closes.
        if (s == null) {
            activity.finish()
            return
        }
        // Popups opened for the previous item are closed once the item changes.
        if (activity.itemPopupMediaId != s.mediaId) {
            activity.itemPopup?.c()
            activity.itemPopup = null
            activity.itemPopupMediaId = null
        }
        if (activity.episodePopupMediaId != null && activity.episodePopupMediaId != s.mediaId) {
            activity.episodePopup?.c()
            activity.episodeListPopup?.c()
            activity.episodePopup = null
            activity.episodeListPopup = null
            activity.episodePopupMediaId = null
        }

        val songId = MediaItems.itemId(s)
        // Only a drama popup bound to a positive item id is closed.
        if (activity.dramaPopup != null && activity.dramaPopupItemId > 0L && activity.dramaPopupItemId != songId) {
            activity.dramaPopup?.c()
            activity.dramaPopupKey = ""
            activity.dramaPopupItemId = 0L
        }
        // Listen progress carries over only while the same item stays current.
        if (activity.rewardItemId != songId) {
            activity.rewardItemId = 0L
            activity.rewardListenMs = 0L
        }

        MediaItems.itemId(s)
        val music = s.mediaMetadata
        MediaItems.goldCost(music)
        MediaItems.discountRate(music)
        refreshPlayerInfo(activity.playerInfo)

        val gold = MediaItems.goldCost(music)
        // Drops a tip pending for the previous item; a new tip is shown only for a positive cost
        // while online.
        activity.goldTipJob?.cancel(null)
        activity.binding.titleBar.goldTip.visibility = View.GONE
        if (gold > 0L && NetworkStateManager.getInstance(activity).isConnected()) {
            activity.goldTipJob = Ca.a_2.o(activity).launch(block = GoldTipTask(activity, gold))
        }

        // Trial state is reset so that an earlier item's limits never apply here.
        activity.trialLimitReached = false
        activity.rewardGranted = false
        activity.trialMode = false
        activity.trialLimitMs = 0L
        if (!MediaItems.isUnlocked(music)) {
            val free = MediaItems.trialDurationMs(music).takeIf { it > 0L } ?: 0L
            activity.trialLimitMs = free
            activity.trialMode = MediaItems.isTrial(music)
            // A trial without its own limit uses the controller's limit, and stays at 0 if that is
            // not positive either.
            if (activity.trialMode && activity.trialLimitMs <= 0L) {
                activity.trialLimitMs = playerController.playLimit.value.takeIf { it > 0L } ?: 0L
            }
            refreshPlayerInfo(activity.playerInfo)
        }
        activity.binding.titleBar.trialTag.visibility = if (activity.trialMode) View.VISIBLE else View.GONE

        val lastDiscountTime =
            (if (activity.rewardItemId == songId) activity.rewardListenMs.takeIf { it > 0L } else null) ?: 0L
        // Uses the larger of the item length and listened time, falling back to 300000 ms (5
        // minutes) when both are 0.
        val duration = max(MediaItems.durationMs(music), lastDiscountTime).takeIf { it > 0L } ?: 300_000L
        refreshPlayerInfo(activity.playerInfo)
        activity.applyDuration(duration)

        // Only runs when the whole duration fits the trial, e.g. no task when the limit is 60000
        // and the duration is 300000.
        if (activity.trialMode && (activity.trialLimitMs <= 0L || duration <= activity.trialLimitMs)) {
            val goldDiscount = MediaItems.goldCost(music)
            val rewardSongId = MediaItems.itemId(s)
            if (goldDiscount > 0L && rewardSongId > 0L) {
                // Only one listen-reward job runs at a time.
                activity.listenRewardJob?.cancel(null)
                activity.listenRewardJob = Ca.a_2.o(activity).launch(
                    block = ListenRewardTask(s, activity, rewardSongId, goldDiscount, duration)
                )
            }
        }

        // Unlocked items pass 0 here.
        playerController.updatePlayLimit(activity.trialLimitMs)
        activity.binding.titleBar.titleText.text = music.c?.toString().orEmpty()
        activity.binding.titleBar.subtitleText.text = music.title?.toString().orEmpty()
        val hasTimestampText = PlayingActivity.isMiviVex(s)
        val fallback =
            if (hasTimestampText) ArtworkPreset.DreamPoster
            else ArtworkPreset.ClassicVinyl
        val preset = ArtworkPreset.fromKey(
            if (hasTimestampText) AppPreferences.playerDramaArtworkSkin
            else AppPreferences.playerMusicArtworkSkin,
            fallback,
        )
        activity.applyArtworkPreset(preset)
        activity.binding.controlBar.seekBar.progress = playerController.playProgress.value.toInt()
        activity.binding.controlBar.seekBar.secondaryProgress = 0
        activity.refreshControls()

        var image = MediaItems.artworkUrl(music)
        // Local and downloaded items keep their artwork URL, while remote ones are requested at
        // size 800.
        image = if (MediaItems.isLocal(s) || MediaItems.isDownloaded(s)) image else image?.let { ImageUrls.resize(800, it) }
        val img = ArtworkLoadCallback(activity)
        val callback = Ref.ObjectRef<ArtworkLoadCallback>()
        callback.element = img
        val application = top.lanrolia.common.AppContainer.getApplication()
        // The load follows the application's lifecycle, not this activity's.
        Glide.with(application)
            .g()
            .load(image.orEmpty())
            .override(2048, 2048)
            .downsample(u2.l_2.a)
            .into(CallbackTarget(callback))
        activity.bindMediaItem(s)

        // Reset the artwork animation state.
        val artworkView: PlayerArtworkView = activity.binding.artworkView
        artworkView.active = false
        artworkView.discRotator.pause()
        val posterView = artworkView.posterView
        posterView.animating = false
        posterView.animator.cancel()
        posterView.animationProgress = 0.0f
        posterView.invalidate()

        activity.updatePlayState(playerController.playState.value)
        activity.refreshEpisodeState(s)

        // The episode entry needs both a drama item and a positive item id.
        activity.binding.controlBar.episodeEntry.visibility =
            if (PlayingActivity.isMiviVex(s) && songId > 0L) View.VISIBLE else View.GONE
    }
}
