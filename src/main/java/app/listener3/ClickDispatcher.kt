/*
 * Dispatches a click to one of many screen actions, chosen by an integer kind fixed at
 * construction, and casts the stored target to the type that kind expects. One instance is
 * attached per view, so the same class handles several jobs: toggling password visibility, closing
 * screens, validating and submitting a password reset, building a reader settings dialog, resuming
 * drama playback and dismissing pay popups. Each branch works only on the target and, in a few
 * cases, the clicked view, and nothing is kept between clicks. A target whose type does not match
 * its kind throws ClassCastException at the cast. Any kind without its own branch falls into the
 * final branch, which dismisses a PlayMediaBuyPopup.
 */
package app.listener3

import com.blankj.utilcode.util.ToastUtils
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import common.CoroutineScopes
import app.media2.MediaBean
import app.media2.MediaChapterBean
import app.route.Router
import com.fenlator.ext.ToastUtils2
import app.util.Preconditions
import com.fenlator.R
import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.ai.companion.DialogOptionListener
import com.fenlator.customer.service.v3.CustomerServiceEntryController
import com.fenlator.customer.service.v3.CustomerServiceHistoryV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceRecoveryBottomSheet
import com.fenlator.main.account.SystemSetActivity
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.waqu.ResetValidationError
import com.fenlator.mvc.account.login.waqu.SubmitPasswordCoroutine
import com.fenlator.mvc.account.login.waqu.WaquLoginFragment
import com.fenlator.mvc.account.login.waqu.WaquV2ResetPasswordActivity
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.comic.player.ComicInfoFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.comic.player.ComicPlayerState
import com.fenlator.mvc.comic.player.ComicReaderSettings
import com.fenlator.mvc.comic.player.DialogDismissListener
import com.fenlator.mvc.comic.player.DisplaySettingsLambda
import com.fenlator.mvc.comic.player.MaxHeightScrollView
import com.fenlator.mvc.comic.player.SettingsDialogInvoker
import com.fenlator.mvc.comic.player.SettingsDialogLambda
import com.fenlator.mvc.comic.player.SettingsMenuOpener
import com.fenlator.mvc.discover.playlist.detail.PlaylistDetailFragment
import com.fenlator.mvc.discover.playlist.detail.TitleLoadLauncher
import com.fenlator.mvc.drama.detail.fragment.LoginRedirectAction
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.drama.detail.waqu.playChapter
import com.fenlator.mvc.home.v3.HomeV3Fragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.mine.message.waqu.WaquV2NewsActivity
import com.fenlator.mvc.novel.detail.waqu.WaquV2NovelDetailActivity
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.novel.player.NovelPlayerInfoFragment
import com.fenlator.mvc.search.waqu.WaquV2SearchFieldView
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.RafflePopup
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Shared click listener; [kind] selects the action performed on [target].
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    /**
     * The result depends only on kind; the clicked view is used only by kinds 8, 19 and 22, which
     * pass it on to a static handler on the target's class.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ActionHost).onAction()
            1 -> {
                val observer = target as ListenRequestObserver
                // When the observer has no password field, nothing happens and refreshToggle is
                // not called either.
                observer.passwordField?.let { field ->
                    val selection = field.selectionEnd
                    // A masked field becomes plain, because a null method shows the raw text, and
                    // any other state becomes masked, so each click flips the mode.
                    if (field.transformationMethod is PasswordTransformationMethod) {
                        field.transformationMethod = null
                    } else {
                        field.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when the field has no selection, and in that case the
                    // caret is not restored.
                    if (selection >= 0) {
                        field.setSelection(selection)
                    }
                    // refreshToggle runs after the switch, so it sees the field's new masked or
                    // plain state.
                    observer.refreshToggle()
                }
            }
            2 -> (target as LoginRedirectAction).invoke()
            3 -> {
                val activity = target as AiCompanionActivity
                activity.onToolbarAction()
            }
            4 -> (target as CustomerServiceEntryController).openFloatingEntry()
            5 -> (target as CustomerServiceHistoryV3Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            6 -> (target as CustomerServiceRecoveryBottomSheet).dismiss()
            7 -> {
                val fragment = target as VipPurchaseFragment
                // Payment option 1 is selected only if this channel is enabled and not already
                // chosen, so a repeat tap does not refresh the selection UI again.
                if (Preconditions.isPayChannelEnabled("alipay") && fragment.selectedPayment != 1) {
                    fragment.selectedPayment = 1
                    fragment.updatePaymentSelection()
                }
            }
            8 -> {
                InvitationActivity.onBackClick(target as InvitationActivity, view)
            }
            9 -> {
                val fragment = target as ResetPasswordFragment
                fragment.switchResetType(ResetPasswordFragment.ResetType.PHONE)
            }
            10 -> {
                val fragment = target as WaquLoginFragment
                fragment.startActivity(Intent(fragment.requireContext(), WaquV2ResetPasswordActivity::class.java))
            }
            11 -> {
                val activity = target as WaquV2ResetPasswordActivity
                // The whole submit is ignored while the activity reports that a popup is showing.
                if (!activity.isPopupShowing) {
                    // The as? cast gives null instead of throwing, and the ?. call on the next use
                    // then skips hiding the keyboard.
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    val binding = activity.binding
                    imm?.hideSoftInputFromWindow(binding.resetCode.windowToken, 0)
                    val account = activity.getPhoneInput()
                    // Only the code is trimmed; both passwords are checked exactly as typed, so a
                    // leading or trailing space counts as a symbol.
                    val code = binding.resetCode.text?.toString()?.trim().orEmpty()
                    val password = binding.resetPassword.text?.toString().orEmpty()
                    val confirmPassword = binding.resetPassword2.text?.toString().orEmpty()
                    // Example of the strength rule below: "abcDEF12" is 8 long with upper, lower
                    // and digits, three kinds, so it passes; "abcdefg12" has only lower and
                    // digits, so it fails.
                    val passwordMatch = password == confirmPassword
                    // 8 to 20 characters, using at least three of: upper case, lower case, digits, symbols
                    val passwordValid = password.length in 8..20 &&
                        listOf(
                            password.any { it.isUpperCase() },
                            password.any { it.isLowerCase() },
                            password.any { it.isDigit() },
                            password.any { !it.isLetterOrDigit() },
                        ).count { it } >= 3
                    val accountValid = activity.isAccountAllowed(account)
                    val codeValid = code.length == activity.codeLength
                    // The agreement checkbox is not consulted when pageType equals 10001.
                    val agreementAccepted = activity.pageType == 10001 || binding.resetAgreementCheck.isChecked

                    // Checks run in a fixed order and only the first failure is reported, so
                    // passwords that differ and are also too short show only the mismatch toast.
                    val error = when {
                        !passwordMatch -> ResetValidationError.PASSWORD_MISMATCH
                        !passwordValid -> ResetValidationError.PASSWORD_INVALID
                        !accountValid -> ResetValidationError.ACCOUNT_INVALID
                        !codeValid -> ResetValidationError.CODE_INVALID
                        !agreementAccepted -> ResetValidationError.AGREEMENT_REQUIRED
                        else -> null
                    }
                    when (error) {
                        ResetValidationError.PASSWORD_MISMATCH -> {
                            ToastUtils2.showToast(activity.getString(R.string.web_login_error_twopassword))
                        }
                        ResetValidationError.PASSWORD_INVALID -> {
                            ToastUtils2.showToast(activity.getString(R.string.ban_login_error))
                        }
                        ResetValidationError.ACCOUNT_INVALID -> {
                            ToastUtils2.showToast(
                                if (account.contains('@')) {
                                    activity.getString(R.string.error_mailbox)
                                } else {
                                    activity.getString(R.string.error_phoen)
                                }
                            )
                        }
                        ResetValidationError.CODE_INVALID -> {
                            ToastUtils2.showToast(activity.getString(R.string.error_verifi))
                        }
                        ResetValidationError.AGREEMENT_REQUIRED -> {
                            ToastUtils2.showToast(activity.getString(R.string.action_ok1))
                        }
                        else -> CoroutineScopes.scopeOf(activity).launch(
                            block = SubmitPasswordCoroutine(activity, account, code, password)
                        )
                    }
                }
            }
            12 -> (target as ActivityCenterFragment).finish()
            13 -> {
                val fragment = target as CategoryChildFragment
                Router.from(fragment.requireActivity()).path("/search").start()
            }
            14 -> {
                val fragment = target as ComicInfoFragment
                val playerFragment = fragment.parentFragment as? ComicPlayerFragment
                playerFragment?.let { player ->
                    val directHost = player
                    // The view model state is cast to ComicPlayerState, and a negative chapter
                    // index counts as absent, so -1 opens chapter 0; the second argument is passed
                    // as true.
                    val currentChapter = directHost.viewModel.state.value as ComicPlayerState
                    val currentChapterIndex = currentChapter.currentChapterIndex.takeIf { it >= 0 }
                    directHost.openChapter(currentChapterIndex ?: 0, true)
                }
            }
            15 -> {
                val fragment = target as ComicPlayerFragment
                // Shared holders, read by the row actions once all rows exist
                val readerSettings = Ref.ObjectRef<ComicReaderSettings>()
                // Settings are read once when the dialog opens, and all four row actions get the
                // same five holders, so each sees any value later stored in them.
                readerSettings.element = fragment.readerSettings
                val chapterRow = Ref.ObjectRef<TextView?>()
                val tapRow = Ref.ObjectRef<TextView?>()
                val displayRow = Ref.ObjectRef<TextView?>()
                val settingsRow = Ref.ObjectRef<TextView?>()
                val context = fragment.requireContext()

                val scrollView = MaxHeightScrollView(context).apply {
                    // The visible height is capped at the smaller of 38% of the screen height and
                    // 300dp; on a 2000px screen where dpToPx(300) gives 900, the cap is 760px.
                    val preferredMaxHeight = (fragment.resources.displayMetrics.heightPixels * 0.38f).roundToInt()
                    maxHeight = minOf(preferredMaxHeight, fragment.dpToPx(300))
                }

                val container = LinearLayout(fragment.requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(
                        fragment.dpToPx(24),
                        fragment.dpToPx(6),
                        fragment.dpToPx(24),
                        fragment.dpToPx(2),
                    )
                }

                // The rows are built in order, so when the first row's action is created the later
                // holders are still empty; passing holders rather than views lets the actions
                // reach rows that exist only after they were made.
                chapterRow.element = fragment.createTipTextView(
                    fragment.getString(R.string.novel_player_settings_chapter),
                    fragment.buildChapterSubtitle(readerSettings.element),
                    SettingsDialogInvoker(fragment, readerSettings, chapterRow, tapRow, displayRow, settingsRow)
                ).also(container::addView)
                tapRow.element = fragment.createTipTextView(
                    fragment.getString(R.string.novel_player_tip_controls),
                    fragment.buildTapSummary(readerSettings.element),
                    SettingsMenuOpener(fragment, readerSettings, chapterRow, tapRow, displayRow, settingsRow)
                ).also(container::addView)
                displayRow.element = fragment.createTipTextView(
                    fragment.getString(R.string.novel_player_tip_font),
                    fragment.buildDisplaySummary(readerSettings.element),
                    SettingsDialogLambda(fragment, readerSettings, chapterRow, tapRow, displayRow, settingsRow)
                ).also(container::addView)
                settingsRow.element = fragment.createTipTextView(
                    fragment.getString(R.string.novel_player_tip_settings),
                    fragment.buildSettingsSummary(readerSettings.element),
                    DisplaySettingsLambda(fragment, readerSettings, chapterRow, tapRow, displayRow, settingsRow)
                ).also(container::addView)

                // The container wraps its content in height, so the scroll view's cap decides how
                // much of it shows before scrolling.
                scrollView.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

                // The neutral button goes through DialogDismissListener, the negative one through
                // DialogOptionListener with option 3, and the download button has a null listener,
                // so tapping it only closes the dialog.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.settings)
                    .setView(scrollView)
                    .setNeutralButton(R.string.back, DialogDismissListener(fragment))
                    .setNegativeButton(R.string.novel_player_popup_contents, DialogOptionListener(3, fragment))
                    .setPositiveButton(R.string.download, null)
                    .show()
            }
            16 -> {
                val fragment = target as PlaylistDetailFragment
                val playlist = fragment.viewModel.detail.value
                // Nothing happens until the playlist detail has loaded; after that a login check
                // runs with TitleLoadLauncher as the onLogin callback.
                if (playlist != null) {
                    val userService = fragment.userService
                    val requireActivity = fragment.requireActivity()
                    val callbacks = TitleLoadLauncher(fragment)
                    userService.checkLogin(requireActivity, onLogin = callbacks)
                }
            }
            17 -> {
                val activity = target as WaquV2DramaDetailActivity
                // The adapter items are copied into a list, and that copy is used for both the
                // empty check and the index lookup.
                val items = activity.catalogAdapter.items.toList()
                if (items.isEmpty()) {
                    ToastUtils.showShort(activity.getString(R.string.drama_download_toast_empty))
                    // This return leaves onClick entirely, so no playback starts.
                    return
                }
                val currentMedia = activity.viewModel.detail.value as MediaBean?
                val lastPlayedId = currentMedia?.lastPlayedChapterVo?.lastPlayedChapterId
                // Playback resumes at the first chapter whose id matches the last played id; with
                // no history or no match it starts at index 0, and if the third item matches it
                // starts at index 2.
                val targetIndex = items.indexOfFirst { item ->
                    lastPlayedId != null && (item as MediaChapterBean).chapterId == lastPlayedId
                }.takeIf { it >= 0 } ?: 0
                // playChapter suspends: it runs in the activity's scope, as PlayChapterAction runs it.
                CoroutineScopes.scopeOf(activity).launch {
                    // The second argument is passed as false, and the cast requires every catalog
                    // item to be a MediaChapterBean.
                    activity.playChapter(items[targetIndex] as MediaChapterBean, false)
                }
            }
            18 -> {
                (target as com.fenlator.databinding.FragmentHomeItemV2Binding).homeScroll.smoothScrollTo(0, 0)
            }
            19 -> {
                HomeV3Fragment.onOfflineRetryClick(target as HomeV3Fragment, view)
            }
            20 -> {
                val fragment = target as MineHomeFragment
                val intent = Intent(fragment.requireContext(), SystemSetActivity::class.java)
                // The settings screen is opened through the fragment's result launcher, so its
                // result comes back to that launcher's callback.
                fragment.resultLauncher.launch(intent)
            }
            21 -> {
                val fragment = target as MineHomeFragment3
                // The VIP purchase route opens only while a session is active; otherwise the login
                // flow opens instead.
                if (fragment.userService.isSessionActive()) {
                    fragment.openRoute("/buy/vip")
                } else {
                    fragment.openLogin()
                }
            }
            22 -> {
                val activity = target as WaquV2NewsActivity
                WaquV2NewsActivity.onViewClick(activity, view)
            }
            23 -> {
                val activity = target as WaquV2NovelDetailActivity
                // The comment sort is set to 1.
                activity.setCommentSort(1)
            }
            24 -> {
                val fragment = target as NovelPlayerInfoFragment
                val controlFragment = fragment.parentFragment as? NovelPlayerFragment
                // Does nothing if the info fragment is not hosted directly inside a
                // NovelPlayerFragment.
                controlFragment?.jumpToSavedChapter()
            }
            25 -> {
                val searchField = target as WaquV2SearchFieldView
                // Clears the search input by setting empty text.
                searchField.inputView.setText("")
            }
            26 -> {
                val fragment = target as OfflineCacheFragment
                fragment.reload()
            }
            27 -> {
                val popup = target as com.fenlator.ui.popup.PayResultPopup
                // The raffle popup opens only when hasRaffle is set, but the pay result popup is
                // dismissed in both cases, after the raffle popup has been shown.
                if (popup.hasRaffle) {
                    val popupView: BasePopupView = RafflePopup(popup.hostActivity, popup.raffleKey)
                    // A fresh PopupConfig is filled in field by field and attached to the raffle
                    // popup before show(), so the popup opens with exactly these options.
                    val defaultConfig = app.popup.core.PopupConfig()
                    defaultConfig.autoDismiss = true
                    defaultConfig.adjustForKeyboard = true
                    defaultConfig.dismissOnOutsideTouch = true
                    defaultConfig.anchorView = null
                    defaultConfig.animator = null
                    defaultConfig.fullScreenImmersive = true
                    defaultConfig.hasBlur = false
                    defaultConfig.attachToDecor = true
                    defaultConfig.keepOpen = true
                    defaultConfig.destroyOnDismiss = false
                    defaultConfig.hasShadow = false
                    defaultConfig.enableDrag = false
                    defaultConfig.focusable = true
                    popupView.popupInfo = defaultConfig
                    popupView.show()
                }
                popup.dismiss()
            }
            28 -> {
                // Kind 28 only closes the coin popup.
                val popup = target as PlayDramaUseCoinPopup
                popup.dismiss()
            }
            else -> {
                val popup = target as PlayMediaBuyPopup
                popup.dismiss()
            }
        }
    }
}
