/*
 * Routes one View.OnClickListener implementation to many unrelated screens: the integer handlerId
 * picks one branch of onClick, and contextRef is cast to the type that branch expects before it is
 * used. Most branches hand off directly to a method on that screen, a login check or a router. A
 * few do their work inline: load-more retry, login form validation, building an episode-range
 * picker, and showing captcha, comment or tips popups. Several branches store the popup they
 * create on the owning screen and check that field first, so repeated taps do not stack popups.
 * The handler keeps no state of its own.
 */
package adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import base.EpisodeClickListener
import app.ui2.PlaylistItemBinder
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.PopupSimpleTipsBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.main.goods.waqu.WaquV2BuyCoinActivity
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.waqu.AccountInputError
import com.fenlator.mvc.account.login.waqu.DeferredLoginAction
import com.fenlator.mvc.account.login.waqu.MultiPopupClickListener
import com.fenlator.mvc.account.login.waqu.PopupClickListener
import com.fenlator.mvc.account.login.waqu.Validation
import com.fenlator.mvc.account.login.waqu.WaquLoginFragment
import com.fenlator.mvc.account.login.waqu.submitLogin
import com.fenlator.mvc.account.login.waqu.WaquV2AccountBindingActivity
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.fenlator.mvc.account.login.waqu.WaquV2SlideCaptchaPopup
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.ShareLaunchLambda
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.fragment.PopupDismissListener
import com.fenlator.mvc.drama.detail.waqu.ToggleSubscribeAction
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvc.home.v2.HomeV2Fragment
import com.fenlator.mvc.home.v3.HomeV3Adapter
import com.fenlator.mvc.home.v3.XikaHomeHeaderAdapter
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.mine.home.MineHomeFragment2
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.mine.home.OpenWaquNewsAction
import com.fenlator.mvc.mine.local.LocalMusicFragment2
import com.fenlator.mvc.mine.message.MessageFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.novel.player.NovelPlayerInfoFragment
import com.fenlator.mvc.search.waqu.WaquV2SearchActivity
import com.fenlator.ui.popup.ChooseCouponPopup
import com.fenlator.utils.openNovelPlayerDefaults
import app.popup.core.PopupConfig
import app.dispatch2.TaskRunner
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import app.media2.DataItem
import app.route.Router
import common.CoroutineScopes
import util.DensityUtils
import theme.resolveThemeColor
import app.network.auth.TipsPopupStyle
import app.util.AppUtils
import app.util.Preconditions

/**
 * handlerId and contextRef must be paired: every branch casts contextRef with as, so a mismatched
 * type throws ClassCastException on the first click. Any id outside 0 to 28 falls to the else
 * branch, which expects a ChooseCouponPopup.
 */
class ClickHandler(
    val handlerId: Int,
    val contextRef: Any
) : View.OnClickListener {

    /**
     * Convenience constructor for playlist rows that fixes handlerId to 1 and keeps the binder as
     * contextRef.
     */
    constructor(binder: PlaylistItemBinder, item: DataItem) : this(
        handlerId = 1,
        contextRef = binder
    )

    override fun onClick(v: View?) {
        when (handlerId) {
            0 -> {
                // Load-more footer click. A retry starts only from the Fail or Complete state, so
                // taps in any other state do nothing.
                val state = contextRef as AdapterState
                val loadState = state.loadState
                val adapter = state.adapter
                if (loadState == LoadMoreStatus.Fail) {
                    if (loadState != LoadMoreStatus.Loading) {
                        state.loadState = LoadMoreStatus.Loading
                        // The footer sits after the data rows, so its adapter position is
                        // items.size. For example, with 20 items the row at position 20 is redrawn
                        // to show the loading state. When an empty view is shown, -1 is passed
                        // instead.
                        val idx = if (adapter.hasEmptyView()) -1 else adapter.items.size
                        adapter.notifyItemChanged(idx)
                        state.loadState = LoadMoreStatus.Loading
                        val rv = adapter.recyclerViewOrNull
                        // The load is posted to the RecyclerView as TaskRunner(2, state), so it
                        // runs on a later main-loop pass rather than inside this click. If the
                        // adapter has no RecyclerView, nothing is posted and the state stays
                        // Loading.
                        rv?.post(TaskRunner(2, state))
                    }
                } else if (loadState == LoadMoreStatus.Complete) {
                    if (loadState != LoadMoreStatus.Loading) {
                        state.loadState = LoadMoreStatus.Loading
                        val idx = if (adapter.hasEmptyView()) -1 else adapter.items.size
                        adapter.notifyItemChanged(idx)
                        state.loadState = LoadMoreStatus.Loading
                        val rv = adapter.recyclerViewOrNull
                        rv?.post(TaskRunner(2, state))
                    }
                }
            }
            1 -> {
                val binder = contextRef as PlaylistItemBinder
                // Fails fast when the binder has no listener attached
                binder.source.javaClass
            }
            2 -> {
                (contextRef as AiCompanionActivity).finish()
            }
            3 -> {
                val fragment = contextRef as VipPurchaseFragment
                // Switches to payment option 0 only when the named pay channel is enabled and
                // option 0 is not already selected, so updatePaymentSelection runs only on an
                // actual change.
                if (Preconditions.isPayChannelEnabled("wxpay") && fragment.selectedPayment != 0) {
                    fragment.selectedPayment = 0
                    fragment.updatePaymentSelection()
                }
            }
            4 -> {
                WaquV2BuyCoinActivity.onSubmitClicked(contextRef as WaquV2BuyCoinActivity, v!!)
            }
            5 -> {
                val fragment = contextRef as ResetPasswordFragment
                // The reset flow's step ordinal decides the action: 0 closes the host activity, 1
                // advances to the next step, and 2 restarts the countdown with pendingSeconds. Any
                // other ordinal does nothing.
                when (fragment.step.ordinal) {
                    0 -> fragment.activity?.finish()
                    1 -> fragment.onNextStep()
                    2 -> fragment.startCountdown(fragment.pendingSeconds)
                }
            }
            6 -> {
                WaquV2AccountBindingActivity.onSubmitClick(contextRef as WaquV2AccountBindingActivity, v)
            }
            7 -> {
                val fragment = contextRef as WaquLoginFragment
                // checkingAccount acts as a click guard: once it is set, further taps are ignored.
                // The submit button is also disabled, and a DeferredLoginAction is posted on it to
                // run 3 seconds later.
                if (!fragment.checkingAccount) {
                    fragment.checkingAccount = true
                    fragment.binding.loginSubmit.isEnabled = false
                    fragment.binding.loginSubmit.postDelayed(
                        DeferredLoginAction(fragment, 0),
                        3000L
                    )
                    val accountInput = fragment.phoneInput()
                    // Validation and submit happen only when rememberEnabled is off or
                    // resetEnabled is on. Otherwise the tap only shows the user_login2 message.
                    if (!fragment.rememberEnabled || fragment.resetEnabled) {
                        // rememberEnabled picks the mode: password mode reads the password field,
                        // and code mode reads the verification code field. A null text becomes an
                        // empty string.
                        val password = if (fragment.rememberEnabled) {
                            fragment.binding.loginPasswdEdit.text?.toString().orEmpty()
                        } else {
                            fragment.binding.loginCode.text?.toString().orEmpty()
                        }
                        val remember = fragment.rememberEnabled
                        val agreementChecked = fragment.binding.loginRecallCheck.isChecked
                        val codeLen = fragment.codeLength

                        // Checks run in order and the first failure wins: empty account, then
                        // account format, then the mode-specific checks. Only one error is
                        // reported per tap.
                        val validation = when {
                            accountInput.isEmpty() -> Validation(AccountInputError.ACCOUNT_EMPTY, false, 2)
                            // An account is accepted if it contains '@' or is exactly 11
                            // characters long. For example, a 10-digit number is rejected as
                            // ACCOUNT_INVALID.
                            !(accountInput.contains('@') || accountInput.length == 11) -> Validation(AccountInputError.ACCOUNT_INVALID, false, 2)
                            else -> {
                                if (remember) {
                                    if (password.isEmpty()) {
                                        Validation(AccountInputError.PASSWORD_EMPTY, false, 2)
                                    } else {
                                        if (!agreementChecked) {
                                            Validation(AccountInputError.AGREEMENT_REQUIRED, false, 2)
                                        } else {
                                            // In password mode, a password shorter than 6
                                            // characters is not an error. It only sets the warning
                                            // flag, and login still proceeds.
                                            Validation(null, password.length < 6, 1)
                                        }
                                    }
                                } else {
                                    // The code must be at least max(codeLength, 4) characters.
                                    // With codeLength 6, a 5-character code fails; with codeLength
                                    // 0 or 3, the minimum stays 4.
                                    if (password.length < if (codeLen >= 4) codeLen else 4) {
                                        Validation(AccountInputError.CODE_INVALID, false, 2)
                                    } else if (!agreementChecked) {
                                        Validation(AccountInputError.AGREEMENT_REQUIRED, false, 2)
                                    } else {
                                        Validation(null, false, 1)
                                    }
                                }
                            }
                        }

                        // A non-null error is shown and stops the flow. Otherwise the
                        // short-password toast may appear before the login is submitted.
                        val error = validation.error
                        if (error != null) {
                            fragment.showErrorMessage(error)
                        } else {
                            if (validation.warnPasswordTooShort) {
                                ToastUtils2.showToast(fragment.getString(R.string.user_logion2))
                            }
                            val remember2 = fragment.rememberEnabled
                            // submitLogin runs in a coroutine scope tied to the fragment's view
                            // lifecycle owner. It uses the account and password captured above and
                            // re-reads rememberEnabled.
                            val lifecycleScope = CoroutineScopes.scopeOf(fragment.viewLifecycleOwner)
                            lifecycleScope.launch {
                                fragment.submitLogin(accountInput, password, remember2)
                            }
                        }
                    } else {
                        ToastUtils2.showToast(fragment.getString(R.string.user_login2))
                    }
                }
            }
            8 -> {
                val activity = contextRef as WaquV2ResetPasswordActivity
                val text = activity.getPhoneInput()
                // A captcha popup opens only when the account passes isAccountAllowed, the
                // countdown is at zero or below, and no captcha popup is already stored on the
                // activity.
                if (activity.isAccountAllowed(text) && (activity.resetPasswordViewModel.countdown.value as Number).toInt() <= 0 &&
                    activity.slideCaptchaPopup == null
                ) {
                    val popup = WaquV2SlideCaptchaPopup(activity)
                    // The click listener receives the account text captured at this point, not a
                    // later value of the input.
                    popup.setOnPopupClickListener(PopupClickListener(activity, text, 0))
                    popup.popupInfo = PopupConfig().let { cfg ->
                        cfg.autoDismiss = true
                        cfg.anchorView = null
                        cfg.hasShadow = true
                        cfg.hasBlur = true
                        cfg.adjustForKeyboard = true
                        cfg.focusable = true
                        // Outside taps do not dismiss the captcha, and it is not destroyed when
                        // dismissed.
                        cfg.destroyOnDismiss = false
                        cfg.dismissOnOutsideTouch = false
                        cfg
                    }
                    popup.show()
                    // Storing the popup makes the null check above block a second captcha while
                    // this reference is set.
                    activity.slideCaptchaPopup = popup
                }
            }
            9 -> {
                val fragment = contextRef as CategoryChildFragment
                // The tag is logged on every tap. The back press happens only while the fragment
                // is added and not detached, which keeps requireActivity from throwing.
                ToastUtils2.logInfo(fragment.TAG)
                if (fragment.isAdded && !fragment.isDetached) {
                    fragment.requireActivity().onBackPressed()
                }
            }
            10 -> {
                val fragment = contextRef as ComicPlayerFragment
                val state = fragment.viewModel.stateFlow.value
                // A businessId of zero or below shows a hint toast instead of the comment popup.
                if (state.businessId <= 0L) {
                    ToastUtils.showShort(fragment.getString(R.string.comic_explain_text_1))
                } else {
                    // The count from detailCount is preferred, with detail's count as the
                    // fallback. Null is passed if neither is present.
                    val commentCount = state.detailCount?.commentCount
                        ?: state.detail?.commentCount
                    val popup = MediaCommentPopup(
                        fragment.requireContext(),
                        state.businessType,
                        state.businessId,
                        commentCount
                    )
                    // Requires the fragment to still be attached
                    fragment.requireContext()
                    // Unlike the captcha and tips popups, this one closes on an outside touch and
                    // is destroyed on dismiss.
                    popup.popupInfo = PopupConfig().let { cfg ->
                        cfg.autoDismiss = true
                        cfg.anchorView = null
                        cfg.hasShadow = true
                        cfg.hasBlur = true
                        cfg.adjustForKeyboard = true
                        cfg.focusable = true
                        cfg.dismissOnOutsideTouch = true
                        cfg.destroyOnDismiss = true
                        cfg.hasShadow = true
                        cfg
                    }
                    popup.show()
                }
            }
            11 -> {
                val fragment = contextRef as DramaDetailFragment
                val item = fragment.dramaViewModel.detailFlow.value
                // Nothing happens until the detail value is non-null. After that, checkLogin gates
                // the share launch, with ShareLaunchLambda holding the item read here.
                if (item != null) {
                    fragment.userService.checkLogin(
                        fragment.requireActivity(),
                        onLogin = ShareLaunchLambda(fragment, item)::invoke
                    )
                }
            }
            12 -> {
                val fragment = contextRef as DramaEpisodeListFragment
                // The range picker is offered only for more than 50 episodes; at 50 or fewer the
                // tap is ignored.
                if (fragment.getEpisodeCount() <= 50 || fragment.getEpisodeCount() <= 50) return

                val shown = fragment.popupWindow
                // A tap while the picker is showing closes it instead of opening another.
                if (shown != null && shown.isShowing) {
                    fragment.popupWindow?.dismiss()
                    return
                }

                val total = fragment.getEpisodeCount()
                if (total <= 0) {
                    ToastUtils.showShort(fragment.getString(R.string.episode_list_need_refresh_hint))
                    return
                }
                // Without a binding there is no anchor for the drop-down, so nothing is shown.
                val anchor = fragment.binding?.selectTab ?: return

                val ranges = if (total <= 0) {
                    emptyList()
                } else {
                    val result = ArrayList<DramaEpisodeListFragment.EpisodeRange>()
                    var start = 1
                    // Splits 1..total into blocks of 50, clipping the last block to total. For
                    // total 120, the ranges are 1-50, 51-100 and 101-120.
                    while (start <= total) {
                        var end = start + 49
                        if (end > total) end = total
                        result.add(DramaEpisodeListFragment.EpisodeRange(start, end))
                        start = end + 1
                    }
                    result
                }
                if (ranges.isEmpty()) return

                val panel = LinearLayout(fragment.requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        DensityUtils.dpToPx(16f),
                        DensityUtils.dpToPx(12f),
                        DensityUtils.dpToPx(16f),
                        DensityUtils.dpToPx(16f)
                    )
                    setBackgroundResource(R.drawable.bg_home_segment_menu)
                }
                // Ranges are laid out three per row. Each cell has zero width and weight 1, so the
                // cells in a row share its width evenly.
                ranges.chunked(3).forEach { rowItems ->
                    val row = LinearLayout(fragment.requireContext()).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    panel.addView(row, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                    // A cell is highlighted if it equals selectedRange. With no selection yet, the
                    // last range is highlighted instead, using a different theme color and the
                    // active chip background.
                    rowItems.forEach { r ->
                        val active = fragment.selectedRange == r ||
                                (fragment.selectedRange == null && r == ranges.last())
                        val cell = TextView(fragment.requireContext()).apply {
                            text = "${r.start}-${r.end}"
                            gravity = Gravity.CENTER
                            textSize = 16f
                            setTextColor(resolveThemeColor(
                                if (active) 2131099944 else 2131099940,
                                this
                            ))
                            setBackgroundResource(
                                if (active) R.drawable.bg_media_detail_chip_active
                                else R.drawable.bg_media_detail_chip
                            )
                            // Each cell's click goes to EpisodeClickListener with id 6 and that
                            // cell's range.
                            setOnClickListener(EpisodeClickListener(fragment, 6, r))
                        }
                        row.addView(cell, LinearLayout.LayoutParams(
                            0,
                            DensityUtils.dpToPx(44f),
                            1f
                        ).apply {
                            val margin = DensityUtils.dpToPx(6f)
                            setMargins(margin, margin, margin, margin)
                        })
                    }
                    // A short last row is padded with blank views of the same size so its cells
                    // keep the width of the rows above. With 7 ranges, the third row holds one
                    // cell and two spacers.
                    repeat(3 - rowItems.size) {
                        row.addView(View(fragment.requireContext()), LinearLayout.LayoutParams(
                            0,
                            DensityUtils.dpToPx(44f),
                            1f
                        ).apply {
                            val margin = DensityUtils.dpToPx(6f)
                            setMargins(margin, margin, margin, margin)
                        })
                    }
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width and as
                // tall as its rows. It is focusable and closes on an outside touch.
                fragment.popupWindow = PopupWindow(panel, -1, -2, true).apply {
                    isOutsideTouchable = true
                    elevation = DensityUtils.dpToPx(8f).toFloat()
                    // The dismiss listener is set before the window shows, so every dismissal
                    // reaches it, including the toggle-close branch above.
                    setOnDismissListener(PopupDismissListener(fragment))
                }
                // The fragment is marked as showing the picker before the window drops down below
                // the select tab.
                fragment.setPopupShowing(true)
                fragment.popupWindow?.showAsDropDown(anchor)
            }
            13 -> {
                val activity = contextRef as WaquV2DramaDetailActivity
                // checkLogin is given ToggleSubscribeAction as the action to run for a logged-in
                // user.
                activity.userService.checkLogin(activity, onLogin = ToggleSubscribeAction(activity))
            }
            14 -> {
                DramaFragment.scrollToTop(contextRef as DramaFragment, v)
            }
            15 -> {
                val fragment = contextRef as HomeV2Fragment
                // requireAuth gets the key "home:member" and VipPurchaseAction as its action.
                fragment.authGate.requireAuth(
                    fragment.requireActivity(),
                    "home:member",
                    HomeV2Fragment.VipPurchaseAction(fragment)
                )
            }
            16 -> {
                HomeV3Adapter.performEditorialRowClick(v, contextRef as FrameLayout)
            }
            17 -> {
                XikaHomeHeaderAdapter.HeaderClicks.onActivityCenterClick(
                    contextRef as XikaHomeHeaderAdapter,
                    v
                )
            }
            18 -> {
                val fragment = contextRef as MineHomeFragment2
                fragment.requireLogin(
                    OpenWaquNewsAction(fragment),
                    "mine:messages"
                )
            }
            19 -> {
                val fragment = contextRef as MineHomeFragment3
                // A user with an active session goes to the VIP purchase route; anyone else is
                // sent to login.
                if (fragment.userService.isSessionActive()) {
                    fragment.openRoute("/buy/vip")
                } else {
                    fragment.navigateToLogin()
                }
            }
            20 -> {
                val fragment = contextRef as LocalMusicFragment2
                // Navigates to the offline cache path using the fragment's context, which
                // requireContext demands be attached.
                val builder = Router.builder(fragment.requireContext())
                builder.setPath("/offline/cache")
                builder.navigate()
            }
            21 -> {
                val fragment = contextRef as MessageFragment
                // The station screen opens through requireLogin, with the tag "station".
                fragment.requireLogin(
                    MessageFragment.StationAction(fragment),
                    "station"
                )
            }
            22 -> {
                WaquV2NewsActivity.onViewClick(contextRef as WaquV2NewsActivity, v!!)
            }
            23 -> {
                WaquV2NoticeActivity.onSubmitClick(contextRef as WaquV2NoticeActivity, v)
            }
            24 -> {
                val popup = contextRef as ContactGuardPopup
                // An index outside contacts yields an empty string, so a missing entry and a blank
                // one show the same toast.
                val text = popup.contacts.getOrNull(popup.index) ?: ""
                if (text.isBlank()) {
                    ToastUtils.showShort(R.string.mc_mymc_ts26)
                } else {
                    val context = popup.context
                    // The text goes on the system clipboard as plain text with the label "copy",
                    // and then a confirmation toast is shown.
                    val clip = ClipData.newPlainText("copy", text)
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(clip)
                    ToastUtils.showShort(R.string.book_read_dg_2)
                }
            }
            25 -> {
                val activity = contextRef as WaquV2NovelDetailActivity
                val novelId = activity.novelId
                // A negative selectedIndex is replaced by 0, so the player opens at the first
                // index.
                val idx = activity.selectedIndex
                openNovelPlayerDefaults(
                    activity,
                    novelId,
                    null,
                    if (idx >= 0) idx else 0,
                    20
                )
            }
            26 -> {
                val fragment = contextRef as NovelPlayerFragment
                // On tablets with a non-empty chapter list, the controls are hidden first. In
                // every case, showChapterList is then called.
                if (fragment.isTablet()) {
                    val chapters = fragment.viewModel.state.value.chapters
                    if (!chapters.isEmpty()) {
                        fragment.hideControls()
                    }
                }
                fragment.showChapterList()
            }
            27 -> {
                val fragment = contextRef as NovelPlayerInfoFragment
                val parent = fragment.getParentFragment()
                // The download request is forwarded only when this fragment's parent is a
                // NovelPlayerFragment; otherwise the tap does nothing.
                if (parent is NovelPlayerFragment) {
                    parent.onDownloadClicked()
                }
            }
            28 -> {
                val activity = contextRef as WaquV2SearchActivity
                // The confirm popup is built once and stored in tipsPopup, so later taps do
                // nothing while that field is set.
                if (activity.tipsPopup == null) {
                    val message = activity.getString(R.string.a2qss)
                    val popup = SimpleTipsPopup(
                        activity,
                        message,
                        TipsPopupStyle.DEFAULT
                    )
                    val leftText = activity.getString(R.string.cancel)
                    (popup.binding as PopupSimpleTipsBinding).simpleLeft.visibility = View.VISIBLE
                    (popup.binding as PopupSimpleTipsBinding).simpleLeft.text = leftText
                    // Both buttons are made visible and labelled through the popup's binding, cast
                    // to PopupSimpleTipsBinding. refreshButtons runs between the left and right
                    // setup.
                    popup.refreshButtons()
                    val rightText = activity.getString(R.string.dialog_ok)
                    (popup.binding as PopupSimpleTipsBinding).simpleRight.visibility = View.VISIBLE
                    (popup.binding as PopupSimpleTipsBinding).simpleRight.text = rightText
                    popup.setRightButtonColor("#FF669692")
                    activity.tipsPopup = popup
                    popup.popupInfo = PopupConfig().let { cfg ->
                        cfg.autoDismiss = true
                        cfg.anchorView = null
                        cfg.hasShadow = true
                        cfg.hasBlur = true
                        cfg.adjustForKeyboard = true
                        cfg.focusable = true
                        cfg.destroyOnDismiss = false
                        cfg.dismissOnOutsideTouch = false
                        cfg
                    }
                    popup.show()
                    // The click listener is attached through the stored field after show(), using
                    // MultiPopupClickListener built with id 4 and the activity.
                    activity.tipsPopup?.setOnPopupClickListener(
                        MultiPopupClickListener(4, activity)
                    )
                }
            }
            else -> {
                (contextRef as ChooseCouponPopup).dismiss()
            }
        }
    }
}
