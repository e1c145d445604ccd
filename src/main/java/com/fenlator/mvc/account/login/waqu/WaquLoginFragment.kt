/*
 * Runs a login form that takes an account plus either a password or a verification code, checks it
 * locally and launches the login in the view's lifecycle scope. initViews restores any remembered
 * account, wires the clicks, text watchers and the remember checkbox, and launches loads of the
 * contract and agreement URLs. onDestroyView cancels the countdown and dismisses every popup. The
 * public flags and popup fields are shared with the listener classes, which read them and set the
 * popup fields back to null. rememberEnabled acts as password mode: it picks the credential field,
 * the validation rule and whether a password is restored or saved.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.common.popup.ButtonTipsPopup
import com.fenlator.common.popup.IconTipsPopup
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.FragmentWaquV2LoginBinding
import com.fenlator.main.BrowserV2Activity
import com.fenlator.mvc.account.login.phone.PhoneLoginViewModel
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.network.auth.RequestParams
import top.lanrolia.common.ext.viewBindings
import com.fenlator.ext.showToast
import data.prefs.SharedPrefsStore

class WaquLoginFragment : Hilt_WaquV2AccountFragment() {
    val binding by viewBindings<FragmentWaquV2LoginBinding>()
    val phoneLoginViewModel by viewModels<PhoneLoginViewModel>()

    /**
     * Set while a code request is in flight; onGetCodeClicked refuses new requests until it is
     * false again.
     */
    var codeSending = false
    /**
     * When true, onLoginClicked sends the password and requires it non-empty, and the checkbox
     * saves or clears the login. When false, the code field must be exactly codeLength characters.
     */
    var rememberEnabled = false
    /**
     * True only inside restoreRememberedLogin, so RememberCheckListener skips the save or clear
     * that setting the box would otherwise trigger.
     */
    var restoringLoginState = false
    var checkingAccount = false
    var loginEnabled = true
    var getCodeEnabled = true
    var resetEnabled = true
    /**
     * With 6, a code of 5 or 7 characters gives CODE_INVALID.
     */
    var codeLength = 6
    var countdownSeconds = 60
    /**
     * Each popup field is non-null while that popup is shown. The click listeners reset it, and
     * onDestroyView dismisses any still open.
     */
    var slideCaptchaPopup: WaquV2SlideCaptchaPopup? = null
    var buttonTipsPopup: ButtonTipsPopup? = null
    var iconTipsPopup: IconTipsPopup? = null
    var simpleTipsPopup: SimpleTipsPopup? = null
    var countdownJob: Job? = null
    /**
     * setupAgreementText copies these values into its spans when it runs, so values changed later
     * do not affect links already built.
     */
    var userAgreementUrl = "https://s2.example/config/UserServiceAgreement.html"
    var minorsPolicyUrl = "https://s2.example/config/PrivacyPolicyMinors.html"
    var protectionPolicyUrl = "https://s2.example/config/ProtectionPolicy.html"

    /**
     * Returns first unless it is null or blank, else second unchanged, which may itself be null or
     * blank. For example, (" ", "x") gives "x".
     */
    fun firstNonBlank(first: String?, second: String?): String? =
        first?.takeIf { it.isNotBlank() } ?: second

    override fun getRootView(): View = binding.root

    override fun needsSlideCaptcha(): Boolean = false

    /**
     * Untrimmed field text, or empty when the field holds no text.
     */
    fun phoneInput(): String = binding.loginPhoneEdit.text?.toString() ?: ""

    /**
     * Makes the first occurrence of linkText in fullText a recoloured, non-underlined link that
     * opens url in BrowserV2Activity. fullText must be the text string was built from so the
     * indices match, and an absent linkText adds nothing. For example, a 4-character link found at
     * 10 spans [10, 14).
     */
    fun linkifyText(string: SpannableString, fullText: String, linkText: String, url: String) {
        val start = fullText.indexOf(linkText)
        if (start < 0) return
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(
                    Intent(requireContext(), BrowserV2Activity::class.java)
                        .putExtra("title", linkText)
                        .putExtra("url", url)
                        .putExtra("legalBrandName", getString(R.string.waqu_v2_account_legal_brand))
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF9799A1")
                ds.isUnderlineText = false
            }
        }
        string.setSpan(clickableSpan, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF9799A1")),
            start,
            start + linkText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * The eye toggle: [masked] hides the password, otherwise it shows in clear text; the toggle is
     * active only while [enabled] (the password tabs).
     */
    fun setPasswordVisible(masked: Boolean, enabled: Boolean) {
        binding.loginShow.isSelected = enabled && !masked
        binding.loginPasswdEdit.transformationMethod =
            if (enabled && !masked) android.text.method.HideReturnsTransformationMethod.getInstance()
            else android.text.method.PasswordTransformationMethod.getInstance()
        // Puts the cursor back at the end of the password after the transformation change.
        binding.loginPasswdEdit.setSelection(binding.loginPasswdEdit.text?.length ?: 0)
    }

    /** Sends a code to the account; refused while one is being sent or the countdown runs. */
    fun onGetCodeClicked() {
        val account = phoneInput().trim()
        if (account.isEmpty()) {
            showErrorMessage(AccountInputError.ACCOUNT_EMPTY)
            return
        }
        // This check follows the empty check, so an empty account still shows its error while
        // sending or a disabled button blocks a new request.
        if (codeSending || !getCodeEnabled) return
        codeSending = true
        viewLifecycleOwner.lifecycleScope.launch {
            sendVerificationCode(account)
            // codeSending clears once sendVerificationCode returns, and the countdown then starts
            // in the same coroutine, so it waits for the send to finish.
            codeSending = false
            startV2Countdown()
        }
    }

    /** Checks the form (account, agreement, password or code) and logs in. */
    fun onLoginClicked() {
        if (!loginEnabled) return
        val account = phoneInput().trim()
        // Password mode sends the text untrimmed; code mode trims it.
        val credential = if (rememberEnabled) binding.loginPasswdEdit.text?.toString().orEmpty()
        else binding.loginCode.text?.toString()?.trim().orEmpty()
        // The first failing rule wins, in this order: empty account, unticked box, empty password,
        // wrong code length. For example, an empty account with the box unticked reports only
        // ACCOUNT_EMPTY.
        val error = when {
            account.isEmpty() -> AccountInputError.ACCOUNT_EMPTY
            !binding.loginRecallCheck.isChecked -> AccountInputError.AGREEMENT_REQUIRED
            rememberEnabled && credential.isEmpty() -> AccountInputError.PASSWORD_EMPTY
            !rememberEnabled && credential.length != codeLength -> AccountInputError.CODE_INVALID
            else -> null
        }
        if (error != null) {
            showErrorMessage(error)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch { submitLogin(account, credential, rememberEnabled) }
    }

    /**
     * restoringLoginState stays true across the whole body so the checkbox listener ignores these
     * programmatic changes. The account is restored in either mode, but the password and tick only
     * in password mode.
     */
    fun restoreRememberedLogin() {
        val prefs = requireContext().getSharedPreferences("waqu_v2_login", Context.MODE_PRIVATE)
        restoringLoginState = true
        if (prefs.getBoolean("remember", false)) {
            binding.loginPhoneEdit.setText(prefs.getString("account", ""))
            if (rememberEnabled) {
                // The password is read from the encrypted store of the same file.
                val prefs = SharedPrefsStore(requireActivity().application, "waqu_v2_login", true)
                binding.loginPasswdEdit.setText(prefs.getString("password", ""))
                binding.loginRecallCheck.isChecked = true
            }
        } else {
            binding.loginPasswdEdit.text?.clear()
            binding.loginRecallCheck.isChecked = false
        }
        restoringLoginState = false
    }

    fun saveRememberedLogin() {
        // Also removes any password key from the plain file, so only the store below keeps it.
        requireContext().getSharedPreferences("waqu_v2_login", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("remember", true)
            .putString("account", phoneInput())
            .remove("password")
            .apply()
        // The password goes to the encrypted store of the same file, not in clear text.
        SharedPrefsStore(requireActivity().application, "waqu_v2_login", true)
            .putString("password", binding.loginPasswdEdit.text?.toString().orEmpty())
    }

    // Shows at most one tips popup at a time
    fun showTips(parms: RequestParams, redirectUrl: String) {
        if (simpleTipsPopup != null) return
        val popup = SimpleTipsPopup(requireContext(), redirectUrl, parms)
        // Listener kind 0 clears simpleTipsPopup on a click, letting the next call show a popup.
        // Outside taps do not close this one.
        popup.setOnPopupClickListener(TabPopupClickListener(this, 0))
        XPopup.Builder(requireContext())
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
        simpleTipsPopup = popup
    }

    fun showErrorMessage(error: AccountInputError) {
        // The when must cover every AccountInputError, so a new constant needs a branch here.
        // ACCOUNT_EMPTY and ACCOUNT_INVALID share the format message with INVALID_FORMAT.
        val messageRes = when (error) {
            AccountInputError.INVALID_LENGTH -> R.string.waqu_v2_account_phone_error
            AccountInputError.INVALID_FORMAT -> R.string.waqu_v2_account_format_error
            AccountInputError.INVALID_COUNTRY_CODE -> R.string.waqu_v2_account_country_code_error
            AccountInputError.INVALID_LEGACY_PHONE -> R.string.waqu_v2_account_legacy_phone_error
            AccountInputError.INCONSISTENT_PREFIX -> R.string.waqu_v2_account_inconsistent_prefix_error
            AccountInputError.ACCOUNT_EMPTY, AccountInputError.ACCOUNT_INVALID -> R.string.waqu_v2_account_format_error
            AccountInputError.PASSWORD_EMPTY -> R.string.account_password_empty
            AccountInputError.AGREEMENT_REQUIRED -> R.string.login_508
            AccountInputError.CODE_INVALID -> R.string.login_522
        }
        showToast(getString(messageRes))
    }

    /**
     * Each of the three link strings must occur in the agreement text, or that link is silently
     * left out.
     */
    fun setupAgreementText() {
        val fullText = getString(R.string.waqu_v2_account_login_agreement)
        val string = SpannableString(fullText)
        linkifyText(string, fullText, getString(R.string.waqu_v2_account_service_agreement), userAgreementUrl)
        linkifyText(string, fullText, getString(R.string.waqu_v2_settings_minors_protection), minorsPolicyUrl)
        linkifyText(string, fullText, getString(R.string.waqu_v2_settings_privacy_policy), protectionPolicyUrl)
        binding.loginAgreementClick.text = string
        binding.loginAgreementClick.highlightColor = Color.TRANSPARENT
        binding.loginAgreementClick.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initViews() {
        super.initViews()
        // Runs before the watchers and checkbox listener are attached below, so the restored
        // values reach none of them.
        restoreRememberedLogin()
        binding.loginTab.addOnTabSelectedListener(LoginTabListener(this))

        binding.loginShow.setOnClickListener {
            val selected = binding.loginTab.selectedTabPosition
            val showPasswd =
                selected == BasePhoneLoginFragment.LOGIN_TAB_PASSWORD || selected == BasePhoneLoginFragment.LOGIN_TAB_ACCOUNT
            // The flag flips only on the password or account tab. On other tabs the toggle is
            // forced to masked and unselected.
            if (showPasswd) passwordVisible = !passwordVisible
            setPasswordVisible(!passwordVisible, showPasswd)
        }

        // Toggles loginRecallCheck, the same box onLoginClicked requires and whose listener saves
        // or clears the remembered login.
        binding.agreement.setOnClickListener {
            binding.loginRecallCheck.isChecked = !binding.loginRecallCheck.isChecked
        }

        binding.loginGet.setOnClickListener {
            onGetCodeClicked()
        }

        binding.loginSubmit.setOnClickListener {
            onLoginClicked()
        }

        binding.loginReset.setOnClickListener {
            // Started for a result with request code 100.
            startActivityForResult(Intent(requireContext(), WaquV2ResetPasswordActivity::class.java), 100)
        }

        // One watcher instance of kind 0 serves both the phone and password fields.
        val inputListener = LoginTextWatcher(this, 0)
        binding.loginPhoneEdit.addTextChangedListener(inputListener)
        binding.loginPasswdEdit.addTextChangedListener(inputListener)

        binding.loginRecallCheck.setOnCheckedChangeListener(RememberCheckListener(this))

        // The two loads run as separate coroutines, independent of each other.
        viewLifecycleOwner.lifecycleScope.launch {
            loadLoginContract()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            loadAgreementUrls()
        }
        // Runs right after the loads are launched and reads the URL fields as they are at that
        // moment.
        setupAgreementText()

        // Gives -2 when the extra is missing. Only 6000003 with no icon tips popup open posts
        // DeferredLoginAction kind 1 to the root view, so it runs later on the main thread after
        // initViews returns.
        val popupP = requireActivity().intent.getIntExtra("popupPage", -2)
        if (popupP == 6000003 && iconTipsPopup == null) {
            binding.root.post(DeferredLoginAction(this, 1))
        }
    }

    override fun onDestroyView() {
        // Everything is stopped before super.onDestroyView. Each field is nulled, so a new view
        // starts with no popup or countdown.
        countdownJob?.cancel()
        countdownJob = null
        simpleTipsPopup?.dismiss()
        simpleTipsPopup = null
        buttonTipsPopup?.dismiss()
        buttonTipsPopup = null
        iconTipsPopup?.dismiss()
        iconTipsPopup = null
        slideCaptchaPopup?.dismiss()
        slideCaptchaPopup = null
        super.onDestroyView()
    }

    /** Whether the password shows in clear text (the eye toggle, ClickDispatcher action 7). */
    var passwordVisible = false

    /** The account typed in, trimmed. */
    fun getAccount(): String = phoneInput().trim()

    fun showAccountError(error: AccountInputError) = showErrorMessage(error)

    /** The slide captcha shown before a code is sent, if one is open. */
    var captchaPopup: WaquV2SlideCaptchaPopup?
        get() = slideCaptchaPopup
        set(value) {
            // captchaPopup has no storage of its own; both names read and write slideCaptchaPopup.
            slideCaptchaPopup = value
        }

    /** Whether e-mail and phone accounts may log in; both are allowed unless the config says otherwise. */
    var emailLoginEnabled = true
    var phoneLoginEnabled = true

    /**
     * Works only while the fragment's view exists, since it goes through binding.
     */
    companion object {
        /** Puts the focus in the phone number input and opens the keyboard for it. */
        @JvmStatic
        fun requestInputFocus(fragment: WaquLoginFragment) {
            fragment.binding.loginPhoneEdit.requestFocus()
            com.blankj.utilcode.util.KeyboardUtils.showSoftInput(fragment.binding.loginPhoneEdit)
        }
    }
}
