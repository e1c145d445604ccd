/*
 * Sends each click to one of many screens, popups, adapters or widgets, chosen by an integer kind,
 * and casts target to the type that kind expects. Kind and target must be paired when the listener
 * is built, or the cast throws. Kinds 0 through 28 are matched explicitly, and any other value
 * treats target as PlayBarMini. Many branches just pass the clicked view to a handler on the
 * target. Others validate input, build and show popups, launch coroutines or update view-model
 * state inline, so those steps live here rather than on the target.
 */
package com.fenlator.ai.companion

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.fenlator.common.ToastDialogListener
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.BrowserActivity
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.BuyVipActivity
import com.fenlator.main.goods.NoOpSecondAction
import com.fenlator.main.goods.ReloadUserAction
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.waqu.AccountInputError
import com.fenlator.mvc.account.login.waqu.LoginPopupClickListener
import com.fenlator.mvc.account.login.waqu.WaquLoginFragment
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingActivity
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.fenlator.mvc.account.login.waqu.WaquV2SlideCaptchaPopup
import com.fenlator.mvc.benefit.home.BenefitHomeFragment
import com.fenlator.mvc.comic.detail.waqu.ChapterSelectHandler
import com.fenlator.mvc.comic.detail.waqu.NoOpAction
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.comic.player.ComicPlayerCallback
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.VipCheckAction
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.fragment.EpisodeSearchDialogTask
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.home.v3.XikaHomeHeaderAdapter
import com.fenlator.mvc.member.home.MemberHomeFragment
import com.fenlator.mvc.member.home.viewmodel.SearchContinuation
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.mine.home.OpenMemberInfoAction
import com.fenlator.mvc.mine.message.MessageFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.search.waqu.WaquV2SearchActivity
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.WaquV2CurrentCatalogPopup
import com.fenlator.ui.popup.WaquV2SubtitleSpeedPopup
import com.fenlator.ui.popup.viewmodel.CouponListLoader
import com.fenlator.utils.MediaUtils
import com.fenlator.widget.OpenOrTogglePlayerAction
import com.fenlator.widget.PlayBar
import com.fenlator.widget.PlayBarMini
import keyboard.KeyboardHelper
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.popup.core.PopupConfig
import app.route.Router
import app.settings.AppSettings
import com.fenlator.R
import top.lanrolia.common.ext.showDialog

/**
 * Every branch casts target to a non-null type, so a null target makes any click throw.
 */
class DispatchingClickListener(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val t = target
        when (kind) {
            // Same send path as the keyboard Send action handled by
            // AiCompanionEditorActionListener.
            0 -> (t as AiCompanionActivity).sendMessage()
            1 -> (t as BrowserActivity).finish()
            2 -> {
                val activity = t as BuyActivity
                activity.userService.logout(
                    activity,
                    NoOpSecondAction(),
                    ReloadUserAction(activity),
                    true
                )
            }
            3 -> BuyVipActivity.onViewClick(t as BuyVipActivity, view)
            4 -> {
                val fragment = t as VipPurchaseFragment
                // Without a selected product the click only shows a toast asking the user to
                // choose one.
                if (fragment.selectedProduct == null) {
                    ToastUtils2.showFragmentToast(fragment, fragment.getString(R.string.pay_choose_product))
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignore repeated clicks within 500 ms.
                    if (currentTimeMillis - fragment.lastClickTime > 500L) {
                        // The time is stored before productId is checked, so a click whose product
                        // has a null id still starts the window. Example: clicks at 1000 and 1400
                        // ms run the first only, since the gap of 400 is not above 500; a click at
                        // 1600 runs again.
                        fragment.lastClickTime = currentTimeMillis
                        val productId = fragment.selectedProduct?.productId
                        if (productId != null) {
                            // Unused message text.
                            "\u52a0\u8f7d\u4f18\u60e0\u5238\u5217\u8868: " + productId
                            // Hands the previous coupon task to cancelQuietly before starting a
                            // new load. The new Job then replaces it in couponTask so the next
                            // click can do the same.
                            ToastUtils2.cancelQuietly(fragment.couponTask)
                            val model = fragment.buyViewModel
                            // The load runs in the view model's scope, so its lifetime follows the
                            // view model and not the fragment's view.
                            fragment.couponTask = model.viewModelScope.launch { CouponListLoader(model, productId).load() }
                        }
                    }
                }
            }
            5 -> WaquV2BuyCoinActivity.onViewClick(t as WaquV2BuyCoinActivity, view)
            6 -> (t as QrCodeLoginFragment).refreshQrCode()
            7 -> {
                val fragment = t as ResetPasswordFragment
                ToastUtils2.showToast(fragment.getString(R.string.reset_password_code_help))
            }
            8 -> WaquV2AccountBindingActivity.onViewClick(t as WaquV2AccountBindingActivity, view)
            9 -> {
                val fragment = t as WaquLoginFragment
                val account = fragment.getAccount()
                // isEmail is only a contains-'@' test; nothing else about the address is checked
                // here.
                val isEmail = account.contains('@')
                // Accounts are either e-mail addresses or 11-digit phone numbers.
                val error = if (account.isEmpty()) {
                    AccountInputError.ACCOUNT_EMPTY
                } else if (!account.contains('@') && account.length != 11) {
                    AccountInputError.ACCOUNT_INVALID
                } else {
                    null
                }
                if (error != null) {
                    fragment.showAccountError(error)
                } else if (isEmail && !fragment.emailLoginEnabled || !isEmail && !fragment.phoneLoginEnabled) {
                    ToastUtils2.showToast(fragment.getString(if (isEmail) R.string.login_email_unavailable else R.string.login_phone_unavailable))
                } else if (fragment.captchaPopup == null) {
                    val popup = WaquV2SlideCaptchaPopup(fragment.requireContext())
                    // The popup's clicks go to a LoginPopupClickListener holding the fragment, 0
                    // and the validated account.
                    popup.setOnPopupClickListener(LoginPopupClickListener(fragment, 0, account))
                    fragment.requireContext()
                    // The popup dismisses automatically, has a shadow, takes focus and can be
                    // dragged. It is kept after dismissal so it can be reused, and touches outside
                    // it do not dismiss it.
                    val config = PopupConfig()
                    config.autoDismiss = true
                    config.anchorView = null
                    config.hasShadow = true
                    config.focusable = true
                    config.enableDrag = true
                    config.destroyOnDismiss = false
                    config.dismissOnOutsideTouch = false
                    popup.popupInfo = config
                    popup.show()
                    fragment.captchaPopup = popup
                }
            }
            10 -> {
                val activity = t as WaquV2ResetPasswordActivity
                // isCountingDown is flipped on each click and passed as the visibility state for
                // the second password field, so repeated clicks alternate show and hide.
                activity.isCountingDown = !activity.isCountingDown
                val b = activity.binding
                WaquV2ResetPasswordActivity.togglePasswordVisibility(
                    b.resetShow2 as ImageView,
                    b.resetPassword2,
                    activity.isCountingDown
                )
            }
            11 -> {
                val fragment = t as BenefitHomeFragment
                val host = fragment.requireContext()
                // An empty second API domain means search is unavailable, so a dialog is shown
                // instead of routing to /search.
                if (AppSettings.getApiDomain2().isEmpty()) {
                    // 254 is the default-argument mask of the dialog helper.
                    showDialog(host, host.getString(R.string.benefit_search_unavailable), null, ToastDialogListener(host))
                } else {
                    val route = Router.with(fragment.requireActivity())
                    route.url("/search")
                    route.start()
                }
            }
            12 -> {
                val activity = t as WaquV2ComicDetailActivity
                // Copies the adapter's items at click time, so the popup and handler work on the
                // same snapshot.
                val chapters = activity.catalogAdapter.items.toList()
                if (chapters.isEmpty()) {
                    ToastUtils.showShort(activity.getString(R.string.novel_player_no_content))
                } else {
                    // Same popup settings as the login captcha, except that touching outside
                    // dismisses it.
                    val config = PopupConfig()
                    config.autoDismiss = true
                    config.anchorView = null
                    config.hasShadow = true
                    config.focusable = true
                    config.enableDrag = true
                    config.destroyOnDismiss = false
                    config.dismissOnOutsideTouch = true
                    // map keeps order and size, so the displayed items and the chapters given to
                    // the handler share indices.
                    val items = chapters.map { MediaUtils.toCatalogItem(it) }
                    val handler = ChapterSelectHandler(chapters, activity)
                    val popup = WaquV2CurrentCatalogPopup(activity, items, null, false, handler, NoOpAction)
                    popup.popupInfo = config
                    popup.show()
                }
            }
            13 -> (t as ComicPlayerCallback).invoke()
            14 -> {
                val fragment = t as DramaDetailFragment
                // Logs out in fast mode and runs VipCheckAction for this fragment on completion.
                fragment.userService.logout(
                    fragment.requireActivity(),
                    onComplete = VipCheckAction(fragment),
                    fastLogout = true
                )
            }
            15 -> {
                val fragment = t as DramaEpisodeListFragment
                // The episode search dialog is offered only above 20 episodes; with 20 or fewer
                // the click does nothing. The task runs in lifecycleScope, so it is cancelled when
                // the fragment's lifecycle is destroyed.
                if (fragment.getEpisodeCount() > 20) {
                    fragment.lifecycleScope.launch { EpisodeSearchDialogTask(fragment).run() }
                }
            }
            16 -> HomeV3Fragment.onOnlineRetryClick(t as HomeV3Fragment, view)
            17 -> (t as XikaHomeHeaderAdapter).onSignClick(view)
            18 -> {
                val fragment = t as MemberHomeFragment
                // Null text becomes an empty keyword, and trimming makes input of only spaces
                // count as empty.
                val keyword = fragment.titleBinding.etSearch.text?.trim()?.toString() ?: ""
                if (keyword.length > 0) {
                    KeyboardHelper.hideSoftInput(fragment.requireActivity())
                    val viewModel = fragment.viewModel
                    if (keyword.length != 0) {
                        viewModel.keyword.value = keyword
                        viewModel.isSearching.value = true
                        val history = viewModel.history
                        val list = history.value.toMutableList()
                        // Move the keyword to the front and keep the 20 most recent entries.
                        list.remove(keyword)
                        // Example: history [b, a, c] with keyword a becomes [a, b, c]. With 20
                        // entries and a new keyword, the oldest is dropped.
                        list.add(0, keyword)
                        val recent = list.take(20)
                        history.value = recent
                        // keyword, isSearching and history are all set before SearchContinuation
                        // is launched on Dispatchers.IO with the new history.
                        viewModel.viewModelScope.launch(Dispatchers.IO, block = SearchContinuation(recent, null))
                    }
                }
            }
            19 -> {
                val fragment = t as MineHomeFragment
                // The profile action is only passed to requireLogin, tagged "mine:profile", rather
                // than run directly.
                fragment.requireLogin(OpenMemberInfoAction(fragment), "mine:profile")
            }
            20 -> (t as MineHomeFragment3).navigateToLogin()
            21 -> {
                val fragment = t as MessageFragment
                fragment.requireLogin(
                    MessageFragment.MessageNoticeAction(fragment),
                    "notice"
                )
            }
            22 -> WaquV2NewsActivity.onViewClick(t as WaquV2NewsActivity, view)
            23 -> WaquV2NoticeActivity.onPickImageClick(t as WaquV2NoticeActivity, view)
            24 -> {
                val fragment = t as NovelPlayerFragment
                // Moves to the next chapter. Playback restarts only if it was already playing, so
                // a paused player stays paused on the new chapter.
                fragment.setChapterIndex(fragment.getChapterIndex() + 1)
                if (fragment.isPlaying()) {
                    fragment.play()
                }
            }
            25 -> (t as WaquV2SearchActivity).finish()
            26 -> (t as PlayDramaUseCoinPopup).selectPayOption(1)
            27 -> {
                t as WaquV2SubtitleSpeedPopup
                // This path always ends in a NullPointerException.
                throw NullPointerException()
            }
            28 -> PlayBar.onClick(t as PlayBar)
            else -> {
                val mini = t as PlayBarMini
                // A boolean resource picks between open and toggle, and the same choice sets the
                // action string passed to runIfLoggedIn.
                val open = mini.resources.getBoolean(2131034122)
                // The previous player task is passed to cancelQuietly before the new action is
                // requested.
                ToastUtils2.cancelQuietly(mini.playerTask)
                val action = if (open) "mini_player:open" else "mini_player:toggle"
                mini.runIfLoggedIn(OpenOrTogglePlayerAction(mini, open), action)
            }
        }
    }
}
