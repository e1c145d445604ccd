/*
 * Handles toolbar clicks by action number, each branch returning when done. 0 flips the subtitle
 * setting and syncs the tagged toggle view and subtitle visibility. 1 opens the artwork skin sheet
 * with the current style id and dynamic-artwork flag. 2 opens the comment popup for the current
 * item. Any other value launches toggleLikeSong in the activity's lifecycle scope.
 */
package com.fenlator.main.playing

import app.popup.core.PopupConfig
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import artwork.ArtworkSkinBottomSheet
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.utils.MediaUtils
import com.lxj.xpopup.core.BasePopupView
import app.settings.AppSettings

class PlayingToolbarClickListener(private val activity: PlayingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        if (action == 0) {
            // The setting is written first, so the toggle's selected state and
            // updateSubtitleVisibility both read the new value.
            AppSettings.playerSubtitleEnabled = !AppSettings.playerSubtitleEnabled
            // If no view carries the tag, only the setting and visibility change.
            activity.binding.root.findViewWithTag<View?>("waqu_v2_player_subtitle_toggle")?.isSelected = AppSettings.playerSubtitleEnabled
            activity.updateSubtitleVisibility()
            return
        }
        if (action == 1) {
            val selected = activity.artworkStyle
            val dynamicEnabled = AppSettings.playerDynamicArtworkEnabled
            val sheet = ArtworkSkinBottomSheet()
            sheet.arguments = bundleOf("selected" to selected.id, "dynamic_enabled" to dynamicEnabled)
            sheet.show(activity.supportFragmentManager, "ArtworkSkinBottomSheet")
            return
        }
        if (action == 2) {
            // With no current item, or a business id not above 0, no popup is shown.
            val item = activity.playerService.currentSong.value ?: return
            val metadata = item.mediaMetadata
            val songId = MediaUtils.getBusinessId(metadata)
            if (songId <= 0L) return
            val popup: BasePopupView = MediaCommentPopup(
                activity,
                MediaUtils.getBusinessType(metadata),
                songId,
                null,
            )
            val popupInfo = PopupConfig()
            popupInfo.autoDismiss = true
            popupInfo.dismissOnOutsideTouch = true
            popupInfo.anchorView = null
            popupInfo.animator = null
            popupInfo.hasShadow = true
            popupInfo.fullScreenImmersive = true
            popupInfo.enableDrag = true
            popupInfo.hasBlur = false
            popupInfo.attachToDecor = true
            popupInfo.keepOpen = true
            popupInfo.focusable = true
            popupInfo.adjustForKeyboard = true
            // Unlike the more-popup, destroyOnDismiss is true here, and gravity is taken from
            // getMaxHeight.
            popupInfo.destroyOnDismiss = true
            popupInfo.gravity = MediaCommentPopup.PopupHeights.getMaxHeight(activity)
            popupInfo.hasShadow = true
            popup.popupInfo = popupInfo
            popup.show()
            return
        }
        // The coroutine is tied to the activity's lifecycle scope, so it is cancelled when that
        // scope ends.
        activity.lifecycleScope.launch { toggleLikeSong(activity) }
    }
}
