/*
 * Routes clicks from many screens through a single View.OnClickListener. Each instance holds an
 * integer action code and a target object, and onClick casts the target to the type that code
 * expects before calling into it. Codes 0 to 28 each pick one activity, fragment, popup, view
 * binding or plain function, and any other code treats the target as a PlayDramaUseCoinPopup. The
 * secondary constructor wraps a plain function under code 4. Callers must pair each code with a
 * target of the matching type, because a mismatch fails the cast only when the view is clicked.
 */
package com.fenlator.ai.companion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.common.AppConfig
import com.fenlator.customer.service.v3.CustomerServiceConversationV3Fragment
import com.fenlator.customer.service.v3.CustomerServiceRecoveryBottomSheet
import com.fenlator.databinding.ActivityWaquV2SearchBinding
import com.fenlator.ext.dismissSafely
import com.fenlator.main.other.InvitationActivity
import com.fenlator.mvc.account.login.LoginRouteFragment
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.account.login.waqu.WaquLoginFragment
import com.fenlator.mvc.account.login.waqu.WaquV2LoginVerifyActivity
import com.fenlator.mvc.activity.ActivityGuidePopup
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.comic.detail.waqu.WaquV2ComicDetailActivity
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.drama.detail.BuyCoinCallback
import com.fenlator.mvc.drama.detail.DramaDetailFragment
import com.fenlator.mvc.drama.detail.OpenVipCallback
import com.fenlator.mvc.drama.detail.UnlockEpisodeCallback
import com.fenlator.mvc.drama.detail.fragment.DramaEpisodeListFragment
import com.fenlator.mvc.drama.detail.fragment.PlayAllEpisodesAction
import com.fenlator.mvc.drama.detail.waqu.WaquV2DramaDetailActivity
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.mine.home.MineHomeFragment
import com.fenlator.mvc.mine.home.MineHomeFragment2
import com.fenlator.mvc.mine.home.MineHomeFragment3
import com.fenlator.mvc.mine.home.OpenSettingsLambda
import com.fenlator.mvc.mine.home.OpenTopUpAction
import com.fenlator.mvc.mine.message.MineInteractionMessageFragment
import com.fenlator.mvc.mine.message.MineStationMessageFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.mvc.novel.player.NovelPlayerInfoFragment
import com.fenlator.mvc.search.SearchFragment
import com.fenlator.mvc.search.waqu.WaquV2SearchFieldView
import com.fenlator.mvc.splash.home.SplashFragment
import com.fenlator.ui.popup.PlayDramaBuyVipPopup
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.openComicPlayerDefaults
import com.fenlator.utils.openSearch
import app.popup.core.PopupConfig
import app.route.Router
import java.util.Locale

/**
 * Shared click listener: [action] selects the handler, [target] is the object it works on.
 */
class ClickDispatcher(
    val action: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as AiCompanionActivity
                // Builds a speech-recognition intent from its action string, with the free-form
                // model and the default locale's language tag, such as "en-US".
                val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag())
                intent.putExtra("android.speech.extra.PROMPT", activity.getString(2131951738))
                // resolveActivity returns null when no installed app handles the intent, so a
                // toast is shown instead; launching an unresolved intent would throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity.packageManager) == null) {
                    ToastUtils.showShort(activity.getString(R.string.ai_companion_speech_unavailable))
                } else {
                    activity.speechLauncher.launch(intent)
                }
            }
            1 -> {
                val fragment = target as CustomerServiceConversationV3Fragment
                fragment.hideKeyboard()
                fragment.clearInputFocus()
                // Looks the sheet up by the same tag used in show, so repeated taps open at most
                // one sheet.
                if (fragment.parentFragmentManager.findFragmentByTag("CustomerServiceRecoveryBottomSheet") == null) {
                    CustomerServiceRecoveryBottomSheet().show(
                        fragment.parentFragmentManager,
                        "CustomerServiceRecoveryBottomSheet"
                    )
                }
            }
            2 -> (target as CustomerServiceRecoveryBottomSheet).dismiss()
            3 -> InvitationActivity.onCopyClick(target as InvitationActivity, view)
            4 -> {
                // Code 4 is the one the secondary constructor uses. The cast is unchecked because
                // generic function types are erased, so any Function0 passes it.
                @Suppress("UNCHECKED_CAST")
                (target as () -> Unit).invoke()
            }
            5 -> {
                val fragment: Fragment = target as QrCodeLoginFragment
                // Inside a LoginRouteFragment, success is reported to that parent; otherwise the
                // hosting activity finishes with result code 200.
                val loginRoute = fragment.parentFragment as? LoginRouteFragment
                if (loginRoute != null) {
                    loginRoute.onLoginSuccess()
                } else {
                    val activity: Activity? = fragment.activity
                    // The activity is null once the fragment is detached, and then the click does
                    // nothing.
                    if (activity != null) {
                        activity.setResult(200)
                        activity.finish()
                    }
                }
            }
            6 -> (target as ResetPasswordFragment).switchResetMethod(ResetPasswordFragment.ResetMethod.EMAIL)
            7 -> (target as WaquLoginFragment).run {
                    // Flips the flag first, so the transformation and icon below follow the new
                    // state: HideReturns shows plain text and Password masks it.
                    passwordVisible = !passwordVisible
                    binding.loginPasswdEdit.transformationMethod = if (passwordVisible) {
                        HideReturnsTransformationMethod.getInstance()
                    } else {
                        PasswordTransformationMethod.getInstance()
                    }
                    // Puts the cursor after the last character, for example at index 8 for an
                    // eight-character password, so typing continues at the end.
                    binding.loginPasswdEdit.setSelection(binding.loginPasswdEdit.length())
                    binding.loginShow.setImageResource(if (passwordVisible) R.mipmap.businessterminal_icon_password_show else R.mipmap.businessterminal_icon_password_hide)
                }
            8 -> WaquV2LoginVerifyActivity.onPhoneClick(target as WaquV2LoginVerifyActivity, view)
            9 -> {
                val popup = target as ActivityGuidePopup
                // onConfirm is optional, but the popup is dismissed either way.
                popup.onConfirm?.invoke()
                popup.dismiss()
            }
            10 -> {
                val fragment = target as CategoryFragment
                // Closes any open filter popup before leaving for the filter route.
                dismissSafely(fragment.filterPopup)
                val builder = Router.from(fragment.requireContext())
                builder.path("/media/category/filter")
                // businessType is read from the view model at click time, so the route gets the
                // current value.
                builder.extra("businessType", fragment.categoryViewModel().businessType.value)
                val title = fragment.getString(2131953638)
                if (title != null) {
                    builder.intent.putExtra("title", title)
                }
                builder.intent.putExtra("orderByColumn", "1")
                builder.navigate()
            }
            11 -> {
                val activity = target as WaquV2ComicDetailActivity
                val comicId = activity.comicId
                val chapterIndex = activity.chapterIndex
                // A negative chapterIndex such as -1 becomes 0, so the player opens at the first
                // chapter; otherwise the stored index is passed through.
                openComicPlayerDefaults(activity, comicId, null, if (chapterIndex >= 0) chapterIndex else 0, 20)
            }
            12 -> {
                val fragment = target as ComicPlayerFragment
                // Requests the page before the current one, for example page 5 becomes 4, passing
                // true as the second argument.
                fragment.goToPage(fragment.playerViewModel().reader.state.value.currentPage - 1, true)
            }
            13 -> {
                val fragment = target as DramaDetailFragment
                // The click does something only when extraState is set and the current state info
                // exists and is enabled.
                val chapter = fragment.extraState
                if (chapter != null) {
                    val info = fragment.stateHolder?.current()
                    if (info != null && info.isEnabled()) {
                        val activity = fragment.requireActivity() as AppCompatActivity
                        val userService = fragment.userService
                        val buyViewModel: BuyViewModel = fragment.buyViewModel
                        // A null or non-positive episode count falls back to 1: null gives 1, 0
                        // gives 1, and 3 stays 3.
                        val payCoinCount = chapter.episodeCount()?.takeIf { it > 0 } ?: 1
                        // If mediaInfo is null, the safe call yields null and toString turns it
                        // into the string "null".
                        val mediaId = fragment.detailViewModel().mediaInfo.value?.mediaId().toString()
                        val popupUseCoin = PlayDramaUseCoinPopup(
                            activity,
                            userService,
                            chapter,
                            payCoinCount,
                            0.0,
                            0.0,
                            mediaId,
                            "LONG_TERM_UNLOCK"
                        )
                        // Callbacks are wired before show, so they are in place by the time the
                        // popup's buttons can be tapped.
                        popupUseCoin.buyZhudouCallBack = BuyCoinCallback(popupUseCoin)
                        popupUseCoin.openVipCallBack = OpenVipCallback
                        popupUseCoin.jiesuoCallBack = UnlockEpisodeCallback(fragment)
                        // Each click builds a new popup and a new config, so no settings carry
                        // over from an earlier click.
                        val config = PopupConfig()
                        config.dismissOnOutsideTouch = true
                        config.autoDismiss = true
                        config.anchorView = null
                        config.hasShadow = true
                        config.hasBlur = true
                        config.adjustForKeyboard = true
                        config.focusable = false
                        config.destroyOnDismiss = true
                        config.enableDrag = true
                        popupUseCoin.popupInfo = config
                        popupUseCoin.show()
                    }
                }
            }
            14 -> {
                val fragment = target as DramaEpisodeListFragment
                val userService = fragment.userService
                val activity = fragment.requireActivity()
                // Play-all runs only through checkLogin's onLogin callback, never directly from
                // this click.
                userService.checkLogin(activity, onLogin = PlayAllEpisodesAction(fragment))
            }
            15 -> {
                val activity = target as WaquV2DramaDetailActivity
                val mediaBean = activity.detailViewModel().mediaInfo.value
                // With no media info or no episode index, playback starts at episode 0.
                val episode = mediaBean?.episodeIndex() ?: 0
                activity.playEpisode(episode, null)
            }
            16 -> DramaFragmentV2.handleLoadMore(target as DramaFragmentV2, view)
            17 -> {
                val fragment = target as MineFragment
                // Passes the entry type, a string key and the settings action together, leaving
                // openEntry to decide when the action runs.
                fragment.openEntry(MineFragment.EntryType.SETTINGS, "mine:settings", OpenSettingsLambda(fragment))
            }
            18 -> {
                val fragment: Fragment = target as MineHomeFragment
                val context: Context = fragment.requireContext()
                openSearch(context, null)
            }
            19 -> {
                val fragment = target as MineHomeFragment2
                // The top-up flag is read from AppConfig on every click, and when it is off the
                // click does nothing.
                if (AppConfig.get().topUpEnabled) {
                    fragment.requireLogin(OpenTopUpAction(fragment), "mine:top-up")
                }
            }
            20 -> (target as MineHomeFragment3).openRoute("/customer/service/v3")
            21 -> (target as MineInteractionMessageFragment)
                .requireActivity().onBackPressedDispatcher.onBackPressed()
            // Goes through the back-press dispatcher, so registered back callbacks run before the
            // default back handling.
            22 -> (target as MineStationMessageFragment)
                .requireActivity().onBackPressedDispatcher.onBackPressed()
            23 -> {
                val fragment: Fragment = target as NovelPlayerInfoFragment
                // The safe cast gives null when this fragment is not nested in a
                // NovelPlayerFragment, and then nothing happens.
                val playerFragment = fragment.parentFragment as? NovelPlayerFragment
                playerFragment?.hideInfoPanel()
            }
            24 -> (target as SearchFragment).submitSearch()
            // Here the target is a view binding, not a screen, and the click switches its content
            // to page 0.
            25 -> (target as ActivityWaquV2SearchBinding).searchContent.showPage(0)
            26 -> {
                val fieldView = target as WaquV2SearchFieldView
                // onSearch may be unset; when it is set, it receives the field's current text.
                fieldView.onSearch?.invoke(fieldView.text)
            }
            27 -> (target as SplashFragment).skipSplash()
            28 -> PlayDramaBuyVipPopup.handlePayClick(target as PlayDramaBuyVipPopup)
            else -> {
                // Every action code outside 0 to 28 lands here, so such targets must be
                // PlayDramaUseCoinPopup. The popup's VIP callback gets "VIP", and then the popup
                // closes.
                val popup = target as PlayDramaUseCoinPopup
                popup.openVipCallBack.invoke("VIP")
                popup.dismiss()
            }
        }
    }

    /**
     * Wraps a plain function as action 4, so callers need not pass the code themselves.
     */
    constructor(action: () -> Unit) : this(4, action)
}
