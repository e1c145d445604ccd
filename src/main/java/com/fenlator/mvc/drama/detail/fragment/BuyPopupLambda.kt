/*
 * Opens a purchase popup for one episode chapter from the episode list fragment, and ignores its
 * string argument. The popup gets the fragment's user service, buy view model and the drama's
 * current update status. Its callback, when a VIP opening is reported, sends the user to login and
 * starts an episode refresh in the fragment's coroutine scope.
 */
package com.fenlator.mvc.drama.detail.fragment

import base.ComponentActivityBase
import common.CoroutineScopes
import app.media2.MediaChapterBean
import app.popup.core.PopupConfig
import com.fenlator.ui.popup.PlayMediaBuyPopup
import kotlinx.coroutines.launch

class BuyPopupLambda(
    private val fragment: DramaEpisodeListFragment,
    private val item: MediaChapterBean,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // Returns without showing anything when the host activity is not a ComponentActivityBase.
        val hostActivity = fragment.requireActivity() as? ComponentActivityBase ?: return

        // Permission 2 selects the SVIP tier and any other value selects the member tier. A null
        // detail value or status is passed on as the text "null".
        val popup = PlayMediaBuyPopup(
            context = hostActivity,
            userService = fragment.userService,
            viewModel = fragment.buyViewModel,
            buyType = if (item.permission == 2) PlayMediaBuyPopup.VipType.SVIP else PlayMediaBuyPopup.VipType.MEMBER,
            mediaChapterBean = item,
            dramaStatus = fragment.viewModel.detailFlow.value?.updateStatus.toString()
        )

        popup.setOpenVipCallBack { openVip ->
            if (openVip) {
                fragment.userService.navigateToLogin(hostActivity)
                CoroutineScopes.scopeOf(fragment).launch { fragment.refreshDisplayedEpisodesAfterUnlock() }
            }
        }

        // The popup only dismisses on outside touch, keeps its state after dismissal and draws a
        // blurred shadow.
        val cfg = PopupConfig()
        cfg.autoDismiss = true
        cfg.dismissOnOutsideTouch = true
        cfg.hasShadow = true
        cfg.anchorView = null
        cfg.animator = null
        cfg.adjustForKeyboard = true
        cfg.fullScreenImmersive = true
        cfg.enableDrag = true
        cfg.destroyOnDismiss = false
        cfg.focusable = true
        cfg.hasBlur = true
        cfg.attachToDecor = false
        cfg.keepOpen = true

        popup.popupInfo = cfg
        popup.show()
    }
}
