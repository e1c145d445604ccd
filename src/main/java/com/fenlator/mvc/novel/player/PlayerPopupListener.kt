/*
 * Reacts to buttons in a purchase popup by their item position. 200002 opens the member buy popup
 * for the current chapter, 200003 finishes the pending unlock, and 200004 opens a coin-purchase
 * popup for the current chapter. That popup gets callbacks tied to this listener's chapterId and
 * owner, and a PopupConfig built field by field before show(). Any other position is ignored.
 */
package com.fenlator.mvc.novel.player

import dagger.hilt.android.EntryPointAccessors
import app.popup.core.PopupConfig
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.mvc.account.service.ProfileProvider
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.lxj.xpopup.core.BasePopupView
import app.popup.core.OnPopupClickListener

class PlayerPopupListener(
    private val owner: NovelPlayerFragment,
    private val chapterId: Long
) : OnPopupClickListener {
    override fun onPopupClick(view: BasePopupView, itemPosition: Int, ext: View?, popupId: Any?) {
        when (itemPosition) {
            // The chapter is read from the view model's state at tap time, not looked up by
            // chapterId.
            200002 -> owner.showMemberBuyPopup(owner.viewModel.state.value.getCurrentChapter())
            200003 -> owner.finishPendingUnlock()
            200004 -> {
                // requireActivity() throws when the fragment is not attached. A host that is not
                // an AppCompatActivity ends the tap quietly, with no popup shown.
                val activity = owner.requireActivity() as? AppCompatActivity ?: return
                PlayMediaBuyPopup(
                    context = activity,
                    userVipState = EntryPointAccessors.fromApplication(activity.application, ProfileProvider::class.java).get(),
                    funcType = PlayMediaBuyPopup.FuncType.COIN,
                    targetType = owner.viewModel.state.value.businessType,
                    permission = owner.viewModel.state.value.getCurrentChapter()?.permission
                ).also {
                    // A successful unlock goes to ChapterReadyCallback with this listener's
                    // chapterId, while the open-VIP path goes to ResumePlaybackCallback.
                    it.setJiesuoCallBack(ChapterReadyCallback(owner, chapterId))
                    it.setOpenVipCallBack(ResumePlaybackCallback(owner))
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
                    // The config is set on the popup before show() is called on that same
                    // instance.
                    it.popupInfo = popupInfo
                }.show()
            }
        }
    }
}
