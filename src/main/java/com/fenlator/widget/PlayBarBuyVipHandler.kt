/*
 * Turns a VIP type string into a PlayMediaBuyPopup for one episode and shows it at once. The popup
 * gets the bar's userService, the buy view model, the episode and a fixed "0" argument. The same
 * PlayBar is shared with the popup's two callbacks. One callback reloads the song after a VIP is
 * opened, and the other handles dismissal.
 */
package com.fenlator.widget

import app.media2.MediaChapterBean
import app.popup.core.PopupConfig
import base.ComponentActivityBase
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import listener.PlayBarDismissListener
import music.Song

class PlayBarBuyVipHandler(
    private val activityRef: ComponentActivityBase,
    private val bar: PlayBar,
    private val buyViewModel: BuyViewModel,
    private val episode: MediaChapterBean,
    private val song: Song
) : (String) -> Unit {
    override fun invoke(vipType: String) {
        // The match is exact and case-sensitive: "SVIP" gives SVIP, while "svip", an empty string
        // or any other value gives MEMBER.
        val vipLevel = if (vipType == "SVIP") PlayMediaBuyPopup.VipType.SVIP else PlayMediaBuyPopup.VipType.MEMBER
        val popup = PlayMediaBuyPopup(
            activityRef,
            bar.userService,
            buyViewModel,
            vipLevel,
            episode,
            "0"
        ).apply {
            // PlayBarUnlockVipOpenedHandler calls PlayBar.onMediaLoaded with this song only when
            // it is passed true.
            setOpenVipCallBack(PlayBarUnlockVipOpenedHandler(bar, song))
            setDismissListener(PlayBarDismissListener(bar))
            // The config is set inside apply, so it is in place before show() runs below.
            popupInfo = PopupConfig().apply {
                autoDismiss = true
                dismissOnOutsideTouch = true
                hasShadow = true
                anchorView = null
                animator = null
                adjustForKeyboard = true
                fullScreenImmersive = true
                enableDrag = true
                destroyOnDismiss = false
                focusable = true
                hasBlur = true
                attachToDecor = false
                keepOpen = true
            }
        }
        popup.show()
    }
}
