/*
 * Routes clicks from many screens through one listener: an integer type and a target object are
 * stored, and onClick casts the target to the class that type expects and runs that screen's
 * action. Most cases are a single dismiss, finish, back or helper call; payment, password reset,
 * the catalog popup and local playback validate state first. Every branch casts without checking,
 * so a mismatched type and target throws ClassCastException. Any type that is not listed falls to
 * the final branch, which expects an OfflineTaskDialog.
 */
package app.list

import com.blankj.utilcode.util.ToastUtils
import android.widget.ImageView
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.route.Router
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.common.CoinNameHelper
import com.fenlator.customer.service.v3.CustomerServiceKnowledgeFragment
import com.fenlator.customer.service.v3.CustomerServiceRecoveryBottomSheet
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.MainActivity
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.NoOpAction
import com.fenlator.main.goods.RefreshUserAction
import com.fenlator.main.goods.fragment.PayOrderCoroutine
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.reset.SubmitResetPasswordCoroutine
import com.fenlator.mvc.account.login.reset.newPasswordInput
import com.fenlator.mvc.account.login.waqu.WaquLoginFragment
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.fenlator.mvc.benefit.home.BenefitHomeFragment
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.FavoriteLaunchLambda
import com.fenlator.mvc.drama.detail.VipCheckAction
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.waqu.ChapterSelectHandler
import com.fenlator.mvc.drama.detail.waqu.NoOpAction2
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.home.v3.XikaHomeHeaderAdapter
import com.fenlator.mvc.mine.home.LaunchScopeLambda
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.local.LocalMusicFragment
import com.fenlator.mvc.mine.message.MessageFragment
import com.fenlator.mvc.mine.message.MessageInteractionCallback
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.notice.NoticeDetailFragment
import com.fenlator.mvc.search.waqu.WaquV2SearchResultActivity
import com.fenlator.offline.OfflineTaskDialog
import com.fenlator.service.PlaybackState
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import com.fenlator.utils.MediaUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lxj.xpopup.core.BasePopupView
import java.net.URLEncoder
import kotlinx.coroutines.launch

/** Shared click handler; [clickType] selects the action run on [capturedRef]. */
class ClickListener(private val clickType: Int, private val capturedRef: Any) : View.OnClickListener {

    /**
     * Lets a plain lambda serve as a listener; type 15 makes onClick simply invoke it.
     */
    constructor(action: () -> Unit) : this(15, action)

    override fun onClick(v: View) {
        when (clickType) {
            23 -> {
                val dialog = capturedRef as BottomSheetDialog
                dialog.dismiss()
            }
            24 -> {
                val fragment = capturedRef as MessageFragment
                fragment.requireLogin(MessageInteractionCallback(fragment), "interaction")
            }
            25 -> WaquV2NewsActivity.onBackClick(capturedRef as WaquV2NewsActivity, v)
            26 -> {
                val popup: BasePopupView = capturedRef as ContactGuardPopup
                popup.dismiss()
            }
            27 -> {
                val fragment = capturedRef as NoticeDetailFragment
                fragment.finish()
            }
            28 -> {
                val activity = capturedRef as WaquV2SearchResultActivity
                activity.finish()
            }
            1 -> {
                val activity = capturedRef as AiCompanionActivity
                activity.handleClick()
            }
            2 -> {
                val fragment = capturedRef as CustomerServiceKnowledgeFragment
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> CustomerServiceRecoveryBottomSheet.onActionClick(capturedRef as CustomerServiceRecoveryBottomSheet)
            // BaseFragment2 uses this type for its status view, so the click calls initData again
            // directly, bypassing the once-only flag.
            0 -> {
                val fragment = capturedRef as BaseFragment2
                fragment.initData()
            }
            4 -> {
                val activity = capturedRef as BuyActivity
                activity.userService.checkLogin(activity, true, NoOpAction(), RefreshUserAction(activity))
            }
            // The checks run in order and stop at the first failure, each with its own toast. A
            // product must be selected, coin products (type 1) need the coin config enabled,
            // couponAmount must be above zero, and the payment index must map to a channel.
            5 -> {
                val fragment = capturedRef as VipPurchaseFragment
                val selectedProduct = fragment.selectedProduct
                if (selectedProduct == null) {
                    val msg = fragment.getString(R.string.reconise)
                    ToastUtils2.showFragmentToast(fragment, msg)
                } else {
                    val productType = selectedProduct.productType
                    if (productType == 1 && !CoinNameHelper.resolveConfig().enabled) {
                        val msg = fragment.getString(R.string.coin_name_switch_off)
                        ToastUtils2.showFragmentToast(fragment, msg)
                    } else if (fragment.couponAmount <= 0.0) {
                        val msg = fragment.getString(R.string.amount_zero)
                        ToastUtils2.showFragmentToast(fragment, msg)
                    } else {
                        // Only indices 0 and 1 map to a channel; any other index gives null, which
                        // leads to the channel error toast below.
                        val paymentType = when (fragment.selectedPayment) {
                            0 -> "wxpay"
                            1 -> "alipay"
                            else -> null
                        }
                        if (paymentType == null) {
                            val msg = fragment.getString(R.string.pay_error_channel)
                            ToastUtils2.showFragmentToast(fragment, msg)
                        } else {
                            ToastUtils2.logInfo(fragment.logTag)
                            // The order runs in the fragment's lifecycleScope, so it is cancelled
                            // if that lifecycle is destroyed.
                            fragment.lifecycleScope.launch(block = PayOrderCoroutine(selectedProduct, fragment, paymentType))
                        }
                    }
                }
            }
            6 -> WaquV2BuyCoinActivity.onServiceClicked(capturedRef as WaquV2BuyCoinActivity, v)
            7 -> MoreDramaActivity.onUpClicked(capturedRef as MoreDramaActivity, v)
            8 -> InvitationActivity.onShareClick(capturedRef as InvitationActivity, v)
            9 -> {
                val fragment = capturedRef as QrCodeLoginFragment
                fragment.refreshQrCode()
            }
            10 -> {
                val fragment = capturedRef as ResetPasswordFragment
                // While isSubmitting is true, the click does nothing.
                if (!fragment.isSubmitting) {
                    // Null text becomes an empty string. The new password is trimmed but the
                    // confirmation is not. Example: " abc12 " trims to "abc12", which has five
                    // characters, so the length hint is shown.
                    val newPwd = fragment.binding.newPasswordInput.text?.toString()?.trim() ?: ""
                    val confirmPwd = fragment.binding.confirmPasswordInput.text?.toString() ?: ""
                    if (newPwd.length < 6) {
                        ToastUtils2.showToast(fragment.getString(R.string.entry_correct_password_count_hint))
                    } else if (!ResetPasswordFragment.isValidPassword(confirmPwd)) {
                        ToastUtils2.showToast(fragment.getString(R.string.password_different_hint))
                    } else {
                        fragment.lifecycleScope.launch(block = SubmitResetPasswordCoroutine(fragment, newPwd, confirmPwd))
                    }
                }
            }
            11 -> {
                val fragment = capturedRef as WaquLoginFragment
                // Flips the checkbox by hand, so a click on this view acts like a click on the
                // box.
                fragment.binding.loginRecallCheck.setChecked(!fragment.binding.loginRecallCheck.isChecked)
            }
            12 -> {
                val activity = capturedRef as WaquV2ResetPasswordActivity
                // submitting is flipped first and then passed to togglePasswordVisibility as the
                // visibility flag, so each click alternates the state.
                activity.submitting = !activity.submitting
                WaquV2ResetPasswordActivity.togglePasswordVisibility(
                    activity.binding.resetShow as ImageView,
                    activity.binding.resetPassword,
                    activity.submitting
                )
            }
            13 -> {
                val fragment = capturedRef as BenefitHomeFragment
                val activity = fragment.requireActivity()
                // Only a MainActivity host gets its drawer opened; in any other host the click
                // does nothing.
                if (activity is MainActivity) {
                    activity.openDrawer()
                }
            }
            14 -> {
                val fragment = capturedRef as CategoryFragment
                // The keyword comes from a view tag, not the typed text; a missing or non-String
                // tag gives an empty keyword. It is URL-encoded for the query, so "a b" becomes
                // "a+b".
                val searchTag = fragment.binding.searchEditText.getTag(R.id.et_search) as? String ?: ""
                val encodedKeyword = URLEncoder.encode(searchTag, "UTF-8")
                val builder = Router.with(fragment.requireContext())
                builder.url("/search?keyword=$encodedKeyword")
                builder.start()
            }
            15 -> (capturedRef as Function0<*>).invoke()
            16 -> {
                val fragment = capturedRef as DramaDetailFragment
                // Nothing happens until the detail has loaded; after that, the favorite action
                // runs through the login check.
                if (fragment.viewModel.detail.value != null) {
                    fragment.userService.checkLogin(
                        fragment.requireActivity(),
                        onLogin = FavoriteLaunchLambda(fragment)::invoke
                    )
                }
            }
            17 -> {
                val fragment = capturedRef as DramaEpisodeListFragment
                (fragment.parentFragment as? DramaDetailFragment)?.let {
                    it.userService.checkLogin(
                        it.requireActivity(), onLogin = VipCheckAction(it), refreshWhenLogged = true
                    )
                }
            }
            18 -> {
                val activity = capturedRef as WaquV2DramaDetailActivity
                // toMutableList makes a new list, so the popup and the chapter handler work on a
                // snapshot of the adapter items at click time.
                val currentList = activity.catalogAdapter.items.toMutableList()
                if (currentList.isEmpty()) {
                    ToastUtils.showShort(activity.getString(R.string.status_error))
                } else {
                    val songList = currentList.map { MediaUtils.toCatalogItem(it) }
                    // Popup options are set one by one before show; destroyOnDismiss is false, so
                    // the popup is not destroyed when dismissed.
                    val popupInfo = app.popup.core.PopupConfig()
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
                    // The current media id and whether playback is in the playing state are passed
                    // to the popup along with the converted catalog.
                    val currentSongTitle = activity.playerController.currentSong.value?.mediaId
                    val isPlaying = activity.playerController.playState.value is PlaybackState.PlayingState
                    val popup: BasePopupView = WaquV2CurrentCatalogPopup(
                        activity, songList, currentSongTitle, isPlaying,
                        ChapterSelectHandler(currentList, activity),
                        NoOpAction2
                    )
                    popup.popupInfo = popupInfo
                    popup.show()
                }
            }
            19 -> HomeV3Fragment.onOfflineCacheClick(capturedRef as HomeV3Fragment, v)
            20 -> (capturedRef as XikaHomeHeaderAdapter).onSearchClick(v)
            21 -> {
                val fragment = capturedRef as MineFragment
                fragment.openEntry(MineFragment.EntryType.CONTACT_GUARD, "mine:contact-guard", LaunchScopeLambda(fragment))
            }
            22 -> {
                val fragment = capturedRef as LocalMusicFragment
                val localSongs = fragment.adapter.items
                val list = localSongs.map { MediaUtils.toMediaItem(it) }
                // Returns before touching the player or navigating when there are no local songs.
                // Otherwise playback of the whole list starts at the first item from position 0,
                // and the playing screen opens.
                if (list.isEmpty()) return
                fragment.playerController.playAll(list, list.first(), 0L)
                val builder = Router.with(fragment.requireContext())
                builder.url("/playing")
                builder.start()
            }
            else -> {
                // Advances one page but clamps at the last. Example: with 3 pages, index 1 becomes
                // 2; at index 2, next is 3 and last is 2, so the index stays 2. updatePage then
                // redraws.
                val dialog = capturedRef as OfflineTaskDialog
                val next = dialog.pageIndex + 1
                val last = dialog.totalPages() - 1
                dialog.pageIndex = if (next > last) last else next
                dialog.updatePage()
            }
        }
    }
}
