/*
 * Reacts to clicks in a chapter popup by view id, handling three ids and ignoring the rest. One id
 * opens the member purchase dialog with the current chapter's permission. Another builds a coin
 * PlayMediaBuyPopup from the profile service, the live business type and the permission, and
 * attaches unlock and VIP callbacks. The third selects a chapter by comicId.
 */
package com.fenlator.mvc.comic.player

import android.view.View
import app.common.CommonUtils
import app.popup.core.PopupConfig
import com.fenlator.mvc.account.service.ProfileProvider
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.lxj.xpopup.core.BasePopupView
import base.ComponentActivityBase
import app.popup.core.OnPopupClickListener

/**
 * Handles option clicks of a chapter popup
 */
class PlayMediaPopupListener(
    private val fragment: ComicPlayerFragment,
    private val comicId: Long,
    private val chapterState: ComicPlayerState
) : OnPopupClickListener {

    override fun onPopupClick(popupView: BasePopupView, viewId: Int, view: View?, data: Any?) {
        when (viewId) {
            200002 -> {
                // Handle VIP open
                val permission = chapterState.getCurrentChapter()?.permission ?: 0
                fragment.showMemberBuyDialog(permission, true)
            }

            200004 -> {
                // Handle unlock via coins (Jiesuo)
                val activity = fragment.requireActivity() as? ComponentActivityBase ?: return
                val app = activity.getApplication()

                // Get user service and show play media buy popup
                val profileProvider = CommonUtils.getService(app, ProfileProvider::class.java) as ProfileProvider
                val userService = profileProvider.get()

                val buyType = PlayMediaBuyPopup.BuyType.COIN
                // This is read from the live state store at click time rather than from the
                // captured chapterState.
                val businessType = fragment.viewModel.state.value.businessType

                // Unlike the VIP branch, this permission comes from the live state and stays null
                // when there is no current chapter.
                val popup = PlayMediaBuyPopup(
                    activity,
                    userService,
                    buyType = buyType,
                    businessType = businessType,
                    permission = fragment.viewModel.state.value.getCurrentChapter()?.permission
                )

                // Both callbacks get the fragment and the comicId captured when this listener was
                // built, not a value read at click time.
                popup.setJiesuoCallBack(UnlockChapterCallback(fragment, comicId))
                popup.setOpenVipCallBack(ChapterLoadCallback(fragment, comicId))

                // A new popup and config are built on every click, so repeated taps create
                // separate popups.
                val popupInfo = PopupConfig().apply {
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

                popup.popupInfo = popupInfo
                popup.show()
            }

            200003 -> {
                // Handle chapter selection
                fragment.selectChapter(comicId)
            }
        }
    }
}

/** The name the gold coin popup uses for [PlayMediaPopupListener]. */
typealias GoldCoinPopupClickListener = PlayMediaPopupListener
