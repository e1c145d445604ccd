package com.fenlator.main.playing

import android.view.View
import artwork.ArtworkSkinBottomSheet
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.utils.MediaUtils
import com.lxj.xpopup.core.BasePopupView
import app.settings.AppSettings

class PlayingToolbarClickListener(private val activity: PlayingActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val speedOptions = PlayingActivity.speedOptions
        // Each branch returns, so the final line handles every action other than 0, 1 and 2.
        if (action == 0) {
            AppSettings.playerSubtitleEnabled = !AppSettings.playerSubtitleEnabled
            // If no view carries this tag, only the stored setting changes.
            activity.binding.root.findViewWithTag<View?>("waqu_v2_player_subtitle_toggle")?.isSelected = AppSettings.playerSubtitleEnabled
            // The argument is whether binding.b is visible now, not the toggled setting, which is
            // already saved.
            activity.setSubtitleVisible(activity.binding.b.visibility == View.VISIBLE)
            return
        }
        if (action == 1) {
            val selected = activity.artworkStyle
            val dynamicEnabled = AppSettings.playerDynamicArtworkEnabled
            val sheet = ArtworkSkinBottomSheet()
            // The sheet receives the current style key and the dynamic-artwork flag as arguments.
            sheet.arguments = K.b_2.b("selected" to selected.key, "dynamic_enabled" to dynamicEnabled)
            sheet.F(activity.supportFragmentManager, "ArtworkSkinBottomSheet")
            return
        }
        if (action == 2) {
            // Comments open only for a current item with a positive song id; otherwise the tap
            // does nothing.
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
            val popupInfo = i7.d_2()
            popupInfo.a = true
            popupInfo.c = true
            popupInfo.d = null
            popupInfo.e = null
            popupInfo.h = true
            popupInfo.i = true
            popupInfo.k = true
            popupInfo.l = false
            popupInfo.m = true
            popupInfo.n = true
            popupInfo.o = true
            popupInfo.b = true
            // Unlike the more-popup, p is true here, and f is taken from getMaxHeight.
            popupInfo.p = true
            popupInfo.f = MediaCommentPopup.PopupHeights.getMaxHeight(activity)
            popupInfo.h = true
            popup.c_4 = popupInfo
            popup.r()
            return
        }
        kotlinx.coroutines.G_2.B(Ca.a_2.o(activity), null, null, ListenRequestObserver(activity, null), 3)
    }
}
