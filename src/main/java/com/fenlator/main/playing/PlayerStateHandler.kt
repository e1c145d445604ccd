/*
 * Rebuilds PlayingActivity when the current MediaItem changes; a null item finishes the activity.
 * Otherwise it drops popups tied to another media id and resets then recomputes the trial fields.
 * It then applies duration, titles, the artwork preset and seek position, starts a Glide cover
 * load, binds the item and resets the artwork rotation. Last, it applies the current play state
 * from PlayerController.
 */
package com.fenlator.main.playing

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import artwork.ArtworkPreset
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaItems
import com.fenlator.utils.MediaUtils
import androidx.media3.common.MediaItem
import prefs.AppPreferences

class PlayerStateHandler(
    private val activity: PlayingActivity,
    private val playerController: PlayerController,
) : (MediaItem?) -> Unit {
    override fun invoke(s: MediaItem?) {
        if (s == null) {
            activity.finish()
            return
        }
        // Popups survive only when the new item's id equals pendingMediaId.
        if (activity.pendingMediaId != s.mediaId) {
            activity.memberPopup?.dismiss()
            activity.itemPopup = null
            activity.itemPopupMediaId = null
        }

        val music = s.mediaMetadata
        activity.binding.titleBar.goldTip.visibility = View.GONE

        // Trial fields are reset for every item, so an unlocked item never keeps the previous
        // item's limit.
        activity.trialLimitReached = false
        activity.trialMode = false
        activity.trialLimitMs = 0L
        if (!MediaItems.isUnlocked(music)) {
            // Non-positive trial lengths become 0, e.g. -1 gives 0.
            val free = MediaItems.trialDurationMs(music).takeIf { it > 0L } ?: 0L
            activity.trialLimitMs = free
            activity.trialMode = MediaItems.isTrial(music)
        }
        activity.binding.titleBar.trialTag.visibility = if (activity.trialMode) View.VISIBLE else View.GONE

        // Uses the item length, falling back to 300000 ms (5 minutes) when it is 0.
        val duration = MediaUtils.durationOf(music).takeIf { it > 0L } ?: 300_000L
        activity.applyDuration(duration)

        activity.binding.titleBar.titleText.text = music.albumTitle?.toString().orEmpty()
        activity.binding.titleBar.subtitleText.text = music.title?.toString().orEmpty()
        val hasTimestampText = PlayingActivity.isMiviVex(s)
        // isMiviVex picks both the fallback preset and which stored skin key to read; fromKey
        // receives the fallback.
        val fallback =
            if (hasTimestampText) ArtworkPreset.DreamPoster
            else ArtworkPreset.ClassicVinyl
        val preset = ArtworkPreset.fromKey(
            if (hasTimestampText) AppPreferences.playerDramaArtworkSkin
            else AppPreferences.playerMusicArtworkSkin,
            fallback,
        )
        activity.applyArtworkPreset(preset)
        // A position that is not a Long reads as 0; the millisecond value is narrowed to Int for
        // the seek bar.
        activity.binding.controls.seekBar.progress = ((playerController.getPositionFlow().value as? Long) ?: 0L).toInt()
        activity.binding.controls.seekBar.secondaryProgress = 0
        PlayingActivity.updateControls(activity, s)

        val image = MediaUtils.getCoverUrl(s)
        val application = top.lanrolia.common.AppContainer.getApplication()
        // Loads through the application context, not tied to the activity lifecycle, hence the
        // finishing, destroyed and current-item checks in onResourceReady. Size is capped near
        // 2048 px with downsampling that keeps at least that size.
        Glide.with(application)
            .asBitmap()
            .load(image.orEmpty())
            .override(2048, 2048)
            .downsample(DownsampleStrategy.AT_LEAST)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The cover is applied only while the item is still current.
                    if (activity.isFinishing || activity.isDestroyed ||
                        playerController.getCurrentSong().value?.mediaId != s.mediaId
                    ) return
                    activity.binding.artworkView.setCoverBitmap(resource)
                    // The cover is also copied into a tagged ImageView if one exists.
                    activity.binding.root.findViewWithTag<ImageView>("waqu_v2_player_info_cover")
                        ?.setImageBitmap(resource)
                    activity.blurBackground()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        activity.bindMediaItem(s)

        // Reset the artwork animation state.
        activity.binding.artworkView.isActive = false
        activity.binding.artworkView.cover.resetRotation()

        activity.updatePlayState(playerController.playState.value)
    }
}
