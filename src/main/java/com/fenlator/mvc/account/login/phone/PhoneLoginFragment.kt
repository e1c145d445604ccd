package com.fenlator.mvc.account.login.phone

import android.app.Activity
import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.commit
import com.fenlator.mvc.account.login.qrcode.QrCodeLoginFragment
import com.fenlator.R
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.CountryCodeItem
import login.VerificationOptionsData as CountryOptions
import system.SystemUtil

/**
 * Login by phone (or e-mail) and an SMS code, or by account and password (route /login/phone, the
 * first page of the login container). The account page asks for the account; "get code" sends a
 * code and opens the code page, where the last digit of the code signs in; the password mode signs
 * in with the password. Which modes are offered comes from the server's login methods.
 */
class PhoneLoginFragment : PhoneLoginBaseFragment() {

    /** Methods the server offers, as the page shows them. */
    data class LoginMethodUiConfig(
        val fusionOneClickEnabled: Boolean,
        val phoneEnabled: Boolean,
        val phoneDomesticEnabled: Boolean,
        val phoneInternationalEnabled: Boolean,
        val emailEnabled: Boolean,
        val passwordEnabled: Boolean,
        val wechatEnabled: Boolean,
        val qqEnabled: Boolean,
        val weiboEnabled: Boolean,
        val appleEnabled: Boolean,
    )

    /** The views of fragment_phone_login. */
    class Binding(val root: View) {
        val content: View = root.findViewById(R.id.content)
        val accountInputLayout: View = root.findViewById(R.id.account_input_layout)
        val countryCodeText: TextView = root.findViewById(R.id.country_code_text)
        val phoneInput: EditText = root.findViewById(R.id.phone_input)
        val passwordLayout: View = root.findViewById(R.id.password_layout)
        val passwordInput: EditText = root.findViewById(R.id.password_input)
        val agreementLayout: View = root.findViewById(R.id.agreement_layout)
        val agreementCheck: CheckBox = root.findViewById(R.id.agreement_check)
        val agreementText: TextView = root.findViewById(R.id.agreement_text)
        val loginButtonLayout: View = root.findViewById(R.id.login_button_layout)
        val loginButton: TextView = root.findViewById(R.id.login_button)
        val switchModeButton: TextView = root.findViewById(R.id.switch_mode_button)
        val qrLoginButton: TextView = root.findViewById(R.id.qr_login_button)
        val loginHelpButton: TextView = root.findViewById(R.id.login_help_button)
        val otherLoginLayout: View = root.findViewById(R.id.other_login_layout)
        val codePageLayout: View = root.findViewById(R.id.code_page_layout)
        val codeSentHint: TextView = root.findViewById(R.id.code_sent_hint)
        val codeInput: EditText = root.findViewById(R.id.code_input)
        val sendCodeButton: TextView = root.findViewById(R.id.send_code_button)

        /** The field the user types into next: the code once the code page shows, else the phone number. */
        val inputField: EditText
            get() = if (codePageLayout.visibility == View.VISIBLE) codeInput else phoneInput

        /** The field the user types into next, as [inputField]. */
        val inputView: EditText
            get() = inputField

        /** The form panel that moves up above the keyboard. */
        val loginPanel: View get() = content

        /** The scrolling frame of the page, padded at the bottom by the keyboard's height. */
        val loginScroll: View get() = root

        /** The account form (phone or email, password, agreement). */
        val apbInfo: View get() = accountInputLayout

        /** The code form shown once a code has been sent. */
        val apbRegister: View get() = codePageLayout
    }

    @Inject
    lateinit var userService: UserService

    val viewModel: PhoneLoginViewModel by lazy { ViewModelProvider(this)[PhoneLoginViewModel::class.java] }

    private var _binding: Binding? = null
    val binding: Binding get() = _binding!!

    val isViewReady: Boolean get() = _binding != null && view != null

    val defaultCodeLength = 6
    var codeLength = defaultCodeLength
    var resendIntervalSeconds = 60
    var countryOptions: CountryOptions = CountryOptions()
    var uiConfig: LoginMethodUiConfig? = null

    var emailMode = false
    var countryIso = "CN"
    var dialingCode = "86"
    var loginRegionCode = "86"
    var captchaToken: String? = null
    var account = ""
    var codePageShown = false
    var passwordPageShown = false
    var captchaPopup: View? = null

    var userAgreementUrl = ""
    var privacyPolicyUrl = ""
    var protectionPolicyUrl = ""
    var agreementRequired = true

    /** True while a code has been sent and typing its last digit signs in. */
    val smsPending: Boolean get() = codePageShown

    override fun createRootView(): View {
        val root = layoutInflater.inflate(R.layout.fragment_phone_login, null, false)
        _binding = Binding(root)
        val b = binding
        b.phoneInput.addTextChangedListener(FormStateWatcher(this))
        b.passwordInput.addTextChangedListener(InputChangeWatcher(this))
        b.codeInput.addTextChangedListener(AutoSubmitWatcher(this))
        b.loginButton.setOnClickListener { onLoginClick() }
        b.switchModeButton.setOnClickListener { switchLoginMode(!passwordPageShown) }
        b.sendCodeButton.setOnClickListener { sendCode(false) }
        // The QR page takes this page's place in the login route, which closes the screen once it signs in.
        b.qrLoginButton.setOnClickListener { parentFragmentManager.commit { replace(id, QrCodeLoginFragment()); addToBackStack(null) } }
        b.loginHelpButton.setOnClickListener { showLoginHelpPopup(it) }
        b.agreementCheck.setOnCheckedChangeListener { _, _ -> updateLoginButtonState() }
        lifecycleScope.launch { LoadLoginMethodsCoroutine(this@PhoneLoginFragment) }
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch { viewModel.countdown.collect { if (isViewReady) updateSendCodeButton() } }
        updateCodeInputViews()
        updateLoginButtonState()
        return root
    }

    /** The legal pages' addresses come from the stored site config once the view exists. */
    override fun onViewReady() {
        lifecycleScope.launch { LoadAgreementUrlsCoroutine(this@PhoneLoginFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onLoginClick() {
        val input = binding.phoneInput.text.toString().trim()
        if (input.isEmpty()) {
            ToastUtils2.showToast(getString(R.string.waqu_v2_account_phone_error))
            return
        }
        if (agreementRequired && !binding.agreementCheck.isChecked) {
            ToastUtils2.showToast(getString(R.string.waqu_v2_account_login_agreement))
            return
        }
        if (passwordPageShown) {
            val password = binding.passwordInput.text.toString()
            if (password.isEmpty()) {
                ToastUtils2.showToast(getString(R.string.account_password_empty))
                return
            }
            lifecycleScope.launch { PhoneLoginSubmitCoroutine(this@PhoneLoginFragment, input, password) }
        } else {
            sendCode(true)
        }
    }

    /** The login help popup under [anchor]: forgot password, account help. */
    private fun showLoginHelpPopup(anchor: View) {
        val popupWindow = Ref.ObjectRef<PopupWindow?>()
        val panel = layoutInflater.inflate(R.layout.popup_login_help, null, false)
        val resetPassword = ClosePopupAndOpenResetPasswordAction(popupWindow, this)
        val accountHelp = ClosePopupAndOpenAccountHelpAction(popupWindow, this)
        panel.findViewById<View>(R.id.help_reset_password).setOnClickListener { resetPassword() }
        panel.findViewById<View>(R.id.help_account_help).setOnClickListener { accountHelp() }
        popupWindow.element = PopupWindow(panel, -2, -2, true).apply { isOutsideTouchable = true }
        popupWindow.element?.showAsDropDown(anchor)
    }

    private fun sendCode(navigateToCodePage: Boolean) {
        val target = if (codePageShown) account else binding.phoneInput.text.toString().trim()
        if (target.isEmpty()) return
        emailMode = target.contains('@')
        lifecycleScope.launch { SendVerificationCodeCoroutine(this@PhoneLoginFragment, target, navigateToCodePage) }
    }

    /** Signs in with the code typed on the code page. */
    fun submitSmsLogin() {
        val code = binding.codeInput.text.toString()
        setLoading(false)
        lifecycleScope.launch {
            val result = try {
                viewModel.phoneLogin(
                    phone = account,
                    region = captchaToken ?: "",
                    countryCode = loginRegionCode,
                    code = code,
                    deviceId = SystemUtil.getDeviceCode(requireActivity()),
                    agentId = null,
                    tempToken = null,
                )
            } finally {
                dismissLoading()
            }
            if (result.isSuccess) {
                ToastUtils2.showToast(getString(R.string.login_success))
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                ToastUtils2.showToast(result.message.orEmpty().ifEmpty { getString(R.string.socialbc_login_code_error_desc) })
                if (isViewReady) binding.codeInput.setText("")
            }
        }
    }

    fun switchLoginMode(passwordMode: Boolean) {
        if (!isViewReady) return
        val allowed = passwordMode && (uiConfig?.passwordEnabled ?: true)
        passwordPageShown = allowed
        binding.passwordLayout.visibility = if (allowed) View.VISIBLE else View.GONE
        binding.loginButton.setText(if (allowed) R.string.account_login_button else R.string.login_wqmh2__get_code)
        binding.passwordInput.transformationMethod =
            if (allowed) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
        updateLoginButtonState()
    }

    fun applyLoginMethods() {
        if (!isViewReady) return
        val config = uiConfig ?: return
        binding.switchModeButton.visibility = if (config.passwordEnabled) View.VISIBLE else View.GONE
        binding.otherLoginLayout.visibility =
            if (config.wechatEnabled || config.qqEnabled || config.weiboEnabled || config.appleEnabled) View.VISIBLE else View.GONE
        binding.countryCodeText.text = "+$dialingCode"
        binding.countryCodeText.visibility = if (config.phoneInternationalEnabled) View.VISIBLE else View.GONE
    }

    /** The countries the code can be sent to: the domestic one, then the international options. */
    fun countryCodeList(): List<CountryCodeItem> {
        val options = countryOptions
        val list = ArrayList<CountryCodeItem>()
        if (options.domesticPhoneEnabled) options.callingCodes.forEach { list.add(CountryCodeItem(countryIso = "CN", dialingCode = it)) }
        if (options.internationalPhoneEnabled) {
            options.internationalCountryOptions.forEach { list.add(CountryCodeItem(countryIso = it.regionCode, dialingCode = it.callingCode)) }
        }
        return list
    }

    fun refreshOneClickEntry() {}

    fun resolveAgreementUrl(url: String?, fallback: String): String = if (url.isNullOrBlank()) fallback else url

    /** The consent line, each legal page's name a link that opens its page in the browser screen. */
    fun updateAgreementText() {
        if (!isViewReady) return
        val text = getString(R.string.waqu_v2_account_login_agreement)
        val content = android.text.SpannableString(text)
        for ((name, url) in listOf(R.string.waqu_v2_account_service_agreement to userAgreementUrl,
                R.string.waqu_v2_settings_minors_protection to privacyPolicyUrl, R.string.waqu_v2_settings_privacy_policy to protectionPolicyUrl)) {
            val title = getString(name)
            val start = text.indexOf(title)
            if (start >= 0) content.setSpan(object : android.text.style.ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(android.content.Intent(requireContext(), com.fenlator.main.BrowserV2Activity::class.java).putExtra("title", title).putExtra("url", url))
                }
            }, start, start + title.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.agreementText.text = content
        binding.agreementText.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    fun updateAgreementVisibility() {
        if (isViewReady) binding.agreementLayout.visibility = if (agreementRequired) View.VISIBLE else View.GONE
    }

    fun updateSendCodeState() {
        updateSendCodeButton()
    }

    fun updateLoginButtonState() {
        if (!isViewReady) return
        val hasAccount = binding.phoneInput.text.isNotBlank()
        val hasPassword = !passwordPageShown || binding.passwordInput.text.isNotEmpty()
        binding.loginButton.isEnabled = hasAccount && hasPassword
    }

    fun updateSubmitState() {
        if (isViewReady) binding.sendCodeButton.isEnabled = viewModel.countdown.value == 0
    }

    fun updateSendCodeButton() {
        if (!isViewReady) return
        val seconds = viewModel.countdown.value
        binding.sendCodeButton.isEnabled = seconds == 0
        binding.sendCodeButton.text = if (seconds > 0) {
            getString(R.string.login_wqmh2_forget_code_countdown, seconds)
        } else {
            getString(R.string.login_wqmh2__get_code)
        }
    }

    fun updateCodeInputViews() {
        if (!isViewReady) return
        binding.codePageLayout.visibility = if (codePageShown) View.VISIBLE else View.GONE
        binding.accountInputLayout.visibility = if (codePageShown) View.GONE else View.VISIBLE
    }

    fun resetCountdown() {
        viewModel.countdown.value = 0
    }

    fun removeCaptchaView() {
        val popup = captchaPopup ?: return
        (popup.parent as? android.view.ViewGroup)?.removeView(popup)
        captchaPopup = null
    }

    private var loading = false

    private var countdownJob: Job? = null

    fun setLoading(cancelable: Boolean) {
        loading = true
        if (isViewReady) binding.loginButton.isEnabled = false
    }

    fun dismissLoading() {
        loading = false
        updateLoginButtonState()
    }

    fun hideKeyboard() {
        val v = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(v.windowToken, 0)
    }

    fun showSoftInput(target: View) {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The page's views; only while the view exists. */
    fun requireBinding(): Binding = binding

    /** The page shows its views, as [isViewReady]. */
    fun isViewActive(): Boolean = isViewReady

    /** The keyboard's height over the page as the last window insets gave it; 0 while it is hidden. */
    var keyboardHeight: Int = 0

    /** How far the form panel is moved up above the keyboard. */
    var contentOffset: Int = 0

    /** The page's own bottom padding, before the keyboard's height is added to it. */
    val basePaddingBottom: Int by lazy { binding.loginScroll.paddingBottom }

    /** The agreement still has to be accepted before logging in. */
    fun shouldHighlightAgreement(): Boolean =
        isViewReady && agreementRequired && !binding.agreementCheck.isChecked

    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun showKeyboard(target: View) = showSoftInput(target)
}
