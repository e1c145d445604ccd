/*
 * Branches on the user's identity: an identity of 3 leads to a VIP status check in a coroutine,
 * and any other value opens an SVIP buy popup on the host activity. The popup gets the fragment's
 * userService and buyViewModel plus a LoginResultCallback, so a true outcome from the popup ends
 * in userService.openVip.
 */
package com.fenlator.mvc.drama.detail

import base.ComponentActivityBase
import com.fenlator.ui.popup.PlayMediaBuyPopup
import kotlinx.coroutines.launch
import app.popup.core.PopupConfig
import scopes.ownerScope

class VipCheckAction(
    private val detailFragment: DramaDetailFragment
) : () -> Unit {
    override fun invoke() {
        val userInfo = detailFragment.userService.userInfoData().value
        // A null userInfo, as when the LiveData holds no value yet, counts as not logged in, as
        // does any identity other than 3.
        val isLogin = userInfo?.identity == 3

        if (isLogin) {
            // 触发协程，调用 checkVipStatus
            detailFragment.viewLifecycleOwner.ownerScope().launch {
                detailFragment.checkVipStatus(false)
            }
        } else {
            // requireActivity throws when the fragment is detached; the safe cast turns a host
            // that is not a ComponentActivityBase into null, which skips the popup without any
            // message.
            val activity = detailFragment.requireActivity() as? ComponentActivityBase
            if (activity != null) {
                val buyPopup = PlayMediaBuyPopup(
                    activity,
                    detailFragment.userService,
                    detailFragment.buyViewModel,
                    PlayMediaBuyPopup.BuyType.SVIP
                )
                // 设置开通 VIP 时的回调
                buyPopup.setOpenVipCallBack(LoginResultCallback(detailFragment,activity))
                val config = PopupConfig().apply {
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
                    keepOpen = true
                    attachToDecor = false
                    hasBlur = true
                }
                // The config is assigned before show() is called on the same popup instance.
                buyPopup.popupConfig = config
                buyPopup.show()
            }
        }
    }
}
