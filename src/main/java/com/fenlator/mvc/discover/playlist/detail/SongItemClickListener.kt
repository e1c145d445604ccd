/*
 * Handles a tap on a playlist song. It maps the view model's current playlist to media items. If
 * the tapped song needs payment, it shows a purchase popup. Otherwise it loads the whole list into
 * the player queue at the tapped song and navigates to the playing screen. Nothing happens when
 * the mapped list is empty.
 */
package com.fenlator.mvc.discover.playlist.detail

import callback.ItemClickListener
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.R
import com.fenlator.ext.logInfo
import com.fenlator.ext.showFragmentToast
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.utils.programToMediaItem
import com.lxj.xpopup.core.BasePopupView
import app.media2.PlaylistSongItem
import app.popup.core.PopupConfig
import app.route.Router

/** 歌单歌曲列表项点击监听器，负责处理歌曲点击事件，打开播放或者购买页面 */
internal class SongItemClickListener(val fragment: PlaylistDetailFragment) :
    ItemClickListener<PlaylistSongItem> {
    override fun onItemClick(position: Int, item: PlaylistSongItem) {
        fragment.viewModel.playlist.value.toString()
        logInfo(fragment.fragmentName)

        // The list is rebuilt from the view model on every click, so the queue reflects the
        // playlist at the time of the tap.
        val songs = fragment.viewModel.playlist.value.map { it.programToMediaItem() }
        songs.toString()
        logInfo(fragment.fragmentName)

        if (songs.isNotEmpty()) {
            // Any nonzero isNeedPay value counts as paid content.
            if (item.isNeedPay != 0) {
                fragment.showFragmentToast(fragment.getString(R.string.vip_music_for_now))
                val activity = fragment.requireActivity() as AppCompatActivity
                // 身份值为 2 或 3 时使用 SVIP 购买模式
                val authorizeMode = when (fragment.userService.currentUserState().value?.identity) {
                    // A null user state or a null identity falls through to MEMBER.
                    2, 3 -> PlayMediaBuyPopup.AuthorizeMode.SVIP
                    else -> PlayMediaBuyPopup.AuthorizeMode.MEMBER
                }
                val buyPopup: BasePopupView = PlayMediaBuyPopup(
                    activity,
                    fragment.userService,
                    fragment.buyViewModel,
                    authorizeMode
                )
                // 弹窗显示配置
                val popupInfo = PopupConfig()
                popupInfo.autoDismiss = true
                popupInfo.adjustForKeyboard = true
                popupInfo.dismissOnOutsideTouch = true
                popupInfo.anchorView = null
                popupInfo.animator = null
                popupInfo.hasShadow = true
                popupInfo.fullScreenImmersive = true
                popupInfo.enableDrag = true
                popupInfo.hasBlur = false
                popupInfo.attachToDecor = true
                popupInfo.keepOpen = true
                popupInfo.destroyOnDismiss = false
                popupInfo.focusable = true
                buyPopup.popupInfo = popupInfo
                buyPopup.show()
                // Returning here skips queueing and navigation for paid songs.
                return
            }

            // position must be a valid index into songs, or songs[position] throws; the queue
            // holds the whole mapped playlist, not just the tapped song.
            fragment.playerController.setQueue(songs, songs[position], 0L)
            Router.build(fragment.requireContext()).path("/playing").navigate()
        }
    }
}
