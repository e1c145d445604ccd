/*
 * Routes a view click to one of many handlers chosen by an integer kind. Each branch casts the
 * stored target to the type it expects and calls into it, so one listener class serves activities,
 * fragments, popups, a view binding and plain lambdas. Callers must pair each kind with a matching
 * target, because a target of the wrong type throws only when the click happens. Any kind not
 * matched by a numbered branch falls through to the player more-popup branch. Apart from the two
 * constructor values, nothing is kept between clicks.
 */
package com.fenlator.ai.companion

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.guide.DismissReason
import com.fenlator.common.guide.GuidePopup
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceRecoveryBottomSheet
import com.fenlator.customer.service.v3.ServiceFragment
import com.fenlator.databinding.FragmentWaquV2CategoryBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.account.ServiceActivity
import com.fenlator.main.more.MoreRankingActivity
import com.fenlator.main.other.InvitationActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.main.playlist.CurrentPlaylistFragment
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.waqu.PopupClickDispatcher
import com.fenlator.mvc.account.login.waqu.WaquV2LoginVerifyActivity
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.comic.detail.waqu.AuthFlow
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.discover.playlist.detail.PlaylistDetailFragment
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.v2.WaquV2HomeFragment
import com.fenlator.mvc.mine.home.HistoryFragment2
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.notice.NoticeFragment
import com.fenlator.mvc.novel.player.NovelPlayerInfoFragment
import com.fenlator.mvc.novel.player.WaquV2NovelPlayerHostFragment
import com.fenlator.mvc.search.SearchFragment
import com.fenlator.mvc.search.input
import com.fenlator.mvc.splash.home.SplashFragment
import com.fenlator.service.PlaybackStatus
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.WaquV2CommentFunctionPopup
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import com.fenlator.ui.popup.WaquV2PlayerMorePopup
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.launch

/**
 * kind picks the branch in onClick and target is the object that branch casts and acts on; target
 * is nullable, but every branch casts it to a non-null type.
 */
class ClickDispatcher2(val kind: Int, val target: Any?) : View.OnClickListener {

    /**
     * Stores the lambda as target under kind 21, whose branch casts it back to () -> Unit and
     * invokes it, so callers need not know the number.
     */
    constructor(action: () -> Unit) : this(21, action)

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as AiCompanionActivity).hasContext()
            1 -> {
                val guide = target as GuidePopup
                // The window is read into a local before the callback runs, so the window
                // dismissed is the one shown at click time even if the callback replaces it.
                val popupWindow = guide.popupWindow
                // The reason is set before the callback so the dismissal reports a primary action;
                // finally dismisses the window even when the callback throws.
                guide.dismissReason = DismissReason.PrimaryAction
                try {
                    guide.onPrimaryAction.invoke()
                } finally {
                    popupWindow.dismiss()
                }
            }
            2 -> (target as CustomerServiceConversationV3Fragment).viewModel.onActionClicked()
            3 -> (target as ServiceFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            4 -> (target as CustomerServiceRecoveryBottomSheet).dismiss()
            5 -> ServiceActivity.onBackClick(target as ServiceActivity, v)
            6 -> InvitationActivity.onSaveClick(target as InvitationActivity, v)
            7 -> (target as com.fenlator.main.playing.BarrageComposerPopup).dismiss()
            8 -> {
                val fragment = target as CurrentPlaylistFragment
                // With the existing cycle, a Ready status becomes Idle, and a status that is Idle
                // on this tap is Loading on the next.
                val current = fragment.playerController.playbackStatus().value
                // Moves to the next status; Error stays as it is
                fragment.playerController.setPlaybackStatus(when (current) {
                    PlaybackStatus.Idle.INSTANCE -> PlaybackStatus.Loading.INSTANCE
                    PlaybackStatus.Loading.INSTANCE -> PlaybackStatus.Ready.INSTANCE
                    PlaybackStatus.Ready.INSTANCE -> PlaybackStatus.Idle.INSTANCE
                    PlaybackStatus.Error.INSTANCE -> PlaybackStatus.Error.INSTANCE
                    else -> throw NoWhenBranchMatchedException()
                })
            }
            9 -> (target as QrCodeLoginFragment).refreshQrCode()
            10 -> (target as ResetPasswordFragment).sendVerifyCode(true)
            11 -> WaquV2LoginVerifyActivity.onEmailClick(target as WaquV2LoginVerifyActivity, v)
            12 -> {
                val popup = target as com.fenlator.mvc.activity.ActivityGuidePopup
                // onConfirm is optional; the popup is dismissed whether or not it is set.
                popup.onConfirm?.invoke()
                popup.dismiss()
            }
            13 -> {
                val fragment = target as CategoryFragment
                ToastUtils2.logInfo(fragment.logTag)
                val intent = Intent(fragment.activity, MoreRankingActivity::class.java)
                intent.putExtra("columnTitle", fragment.getString(2131953619))
                // The column type is cast to Number, so it must already hold a value; the display
                // mode sent is always 4.
                intent.putExtra("columnType", (fragment.columnViewModel().columnType.value as Number).toInt())
                intent.putExtra("displayMode", 4)
                fragment.startActivity(intent)
            }
            14 -> (target as FragmentWaquV2CategoryBinding).classedScroll.smoothScrollTo(0, 0)
            15 -> {
                val activity = target as WaquV2ComicDetailActivity
                // The activity itself is passed as context, and AuthFlow is handed over as the
                // onSuccess callback.
                activity.userService.requireLogin(
                    activity,
                    onSuccess = AuthFlow(activity)
                )
            }
            16 -> {
                val fragment = target as PlaylistDetailFragment
                ToastUtils2.logInfo(fragment.logTag)
                // songList.value must be non-null or the !! throws; each entry is converted by
                // MediaUtils.toSong.
                val list = fragment.detailViewModel().songList.value!!.map(MediaUtils::toSong)
                // An empty list does nothing: the queue is left as it was and no navigation
                // happens.
                if (list.isNotEmpty()) {
                    // Queues the whole list starting from its first song at position 0 ms, then
                    // opens the /playing route.
                    fragment.playerController.setQueueAt(list, list.first(), 0L)
                    val request = app.route.Router.build(fragment.requireContext())
                    request.path("/playing")
                    request.navigate()
                }
            }
            17 -> (target as WaquV2DramaDetailActivity).switchTo(1)
            18 -> {
                val fragment = target as WaquV2HomeFragment
                // Opening notices is handed to runWhenLoggedIn together with the string key
                // home:message and the action to run.
                fragment.authRepository.runWhenLoggedIn(
                    fragment.requireActivity(),
                    "home:message",
                    WaquV2HomeFragment.OpenNoticeAction(fragment)
                )
            }
            19 -> {
                val fragment = target as MineHomeFragment
                // A missing history fragment and an empty history list give the same toast and end
                // the click.
                val history = fragment.childFragmentManager.findFragmentById(R.id.containerBody) as? HistoryFragment2
                if (history == null || history.adapter.items.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), 2131952946, Toast.LENGTH_SHORT).show()
                    return
                }
                // When edit mode is off, the first tap only turns it on; the selection is checked
                // on a later tap.
                if (!history.isEditing) {
                    history.setEditing(true)
                    Toast.makeText(history.requireContext(), 2131952949, Toast.LENGTH_SHORT).show()
                    return
                }
                // Every adapter item is cast to HomeInfoBean, so the list must hold only that
                // type.
                val selected = history.adapter.items.filter { item -> (item as HomeInfoBean).isSelected }
                if (selected.isEmpty()) {
                    Toast.makeText(history.requireContext(), 2131952947, Toast.LENGTH_SHORT).show()
                    return
                }
                // A stored clearPopup means a confirm popup is already held, so repeated taps do
                // not create a second one.
                if (history.clearPopup != null) return
                val popup = SimpleTipsPopup(0, history.requireContext(), history.getString(2131951868), history.getString(2131951841), history.getString(2131952341))
                popup.applyStyle()
                popup.setConfirmColor("#FFFF454D")
                // The popup is stored on the history fragment before it is shown, which is what
                // the check above relies on.
                history.clearPopup = popup
                history.requireContext()
                // Display options of the confirm popup
                val popupInfo = app.popup.core.PopupConfig()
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
                popupInfo.destroyOnDismiss = false
                popupInfo.focusable = true
                popupInfo.adjustForKeyboard = false
                popup.popupInfo = popupInfo
                popup.show()
                // The listener is attached after show, through clearPopup, and receives the
                // history fragment, kind 2 and the selected items.
                history.clearPopup?.setOnPopupClickListener(PopupClickDispatcher(history, 2, selected))
            }
            20 -> (target as NoticeFragment).finish()
            // The cast to a function type is unchecked, so a wrong target fails only at invoke.
            21 -> (target as () -> Unit).invoke()
            22 -> {
                // When the parent is not the novel player host fragment, the click is ignored.
                val fragment = target as NovelPlayerInfoFragment
                (fragment.parentFragment as? WaquV2NovelPlayerHostFragment)?.onInfoClicked()
            }
            23 -> {
                val fragment = target as SearchFragment
                // Old results are cleared and the guess-you-like unit is reset to page 1 and
                // reloaded before any new search.
                fragment.searchViewModel().clearResult()
                val guessYouLike = fragment.resultHolder().guessYouLikeUnit
                guessYouLike.page = 1
                guessYouLike.load()
                // Only input that is still non-empty after trimming starts a search; blank input
                // still clears results and reloads recommendations.
                fragment.searchBar().input.text?.trim()?.toString()?.takeIf { it.isNotEmpty() }?.let {
                    fragment.searchViewModel().search(it)
                }
            }
            24 -> {
                val fragment = target as SplashFragment
                // For example, with maxRetryCount 3, taps at counts 0, 1 and 2 reload, and the
                // fourth tap shows the exhausted toast and hides the state layout.
                val count = fragment.retryCount
                if (count < fragment.maxRetryCount) {
                    fragment.retryCount = count + 1
                    ToastUtils2.logInfo(fragment.logTag)
                    fragment.splashViewModel.reload()
                } else {
                    ToastUtils.showShort(fragment.getString(R.string.splash_retry_exhausted))
                    fragment.viewBinding().splashStateLayout.visibility = View.GONE
                }
            }
            25 -> {
                val popup = target as PlayDramaUseCoinPopup
                // Passes SVIP to the VIP callback, then closes the popup.
                popup.openVipCallBack("SVIP")
                popup.dismiss()
            }
            26 -> PlayMediaBuyPopup.onBuyClick(target as PlayMediaBuyPopup)
            27 -> (target as WaquV2CommentFunctionPopup).performAction()
            28 -> {
                val popup = target as WaquV2NovelSettingsPopup
                // Each tap lowers the setting by 0.5.
                popup.adjustValue(-0.5f)
            }
            else -> {
                // The popup is dismissed before any checks, so it closes even when the save is
                // refused.
                val popup = target as WaquV2PlayerMorePopup
                popup.dismiss()
                // The callback host must be a PlayingActivity, or this cast throws.
                val activity = popup.moreCallback.host as PlayingActivity
                val userInfo = activity.userService.userInfo().value
                // A null user info counts as not VIP.
                if (userInfo?.isVip() != true) {
                    ToastUtils.showShort(activity.getString(R.string.player_save_vip_only))
                } else {
                    val mediaItem = activity.playerService.getCurrentSong().value
                    if (mediaItem == null) {
                        ToastUtils.showShort(activity.getString(R.string.player_save_nothing_playing))
                    } else if (!MediaUtils.isAvailable(mediaItem.mediaMetadata)) {
                        ToastUtils.showShort(activity.getString(R.string.player_save_vip_only))
                    } else {
                        ToastUtils.showShort(activity.getString(R.string.player_save_started))
                        // The application context, not the activity, is handed to saveMedia; the
                        // coroutine runs in the activity lifecycle scope and is cancelled with it.
                        val applicationContext = activity.applicationContext
                        activity.lifecycleScope.launch {
                            activity.saveMedia(applicationContext, mediaItem)
                        }
                    }
                }
            }
        }
    }
}
