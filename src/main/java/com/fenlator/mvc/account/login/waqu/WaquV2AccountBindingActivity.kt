/*
 * Lets the user link a phone number or email to their account by entering the account, requesting
 * a verification code behind a slide captcha, and submitting the code. loadVerificationContract
 * fills phoneEnabled, emailEnabled, codeLength and resendIntervalSeconds from the login view
 * model, and the validation, send and submit steps read those fields later. The slideCaptchaPopup
 * field is shared by the code request, the captcha result handler and onDestroy. A countdown flow
 * from the login view model enables or disables the get-code button. A successful bind hands off
 * to login and closes this screen.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Patterns
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.databinding.ActivityWaquV2AccountBindingBinding
import com.fenlator.mvc.account.login.phone.PhoneLoginViewModel
import com.fenlator.mvc.account.service.UserService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import login.LoginMethodData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.popup.core.PopupConfig
import com.fenlator.ext.ToastUtils2

/**
 * Account binding Activity.
 *
 * Supports both phone binding (BIND_PHONE) and email binding (BIND_EMAIL).
 * The bind type is passed via Intent extra [EXTRA_BIND_TYPE]; defaults to phone binding.
 */
@AndroidEntryPoint
class WaquV2AccountBindingActivity :
    Hilt_WaquV2AccountBindingActivity<BaseViewModel, ActivityWaquV2AccountBindingBinding>() {

    companion object {
        // 绑定类型：手机号 / 邮箱。
        const val BIND_PHONE = 10001
        const val BIND_EMAIL = 10002

        // Intent extra 键名，用于指定绑定类型。
        const val EXTRA_BIND_TYPE = "bind"
        /**
         * Title text and back-icon tint both use this color in applyV2Chrome.
         */
        private const val V2_CHROME_COLOR = "#FF46495A"

        /** The submit button: binds the account with the entered code. */
        @JvmStatic
        fun onSubmitClick(activity: WaquV2AccountBindingActivity, view: android.view.View?) = activity.submitBinding()

        /** The get-code button: asks for a verification code for the entered account. */
        @JvmStatic
        fun onViewClick(activity: WaquV2AccountBindingActivity, view: android.view.View?) = activity.requestVerificationCode()
    }

    @Inject
    lateinit var userService: UserService

    // 电话登录VM
    private val loginViewModel: PhoneLoginViewModel by viewModels()
    // 绑定账号VM
    private val bindingViewModel: WaquV2AccountBindingViewModel by viewModels()
    /**
     * Read once in initView; any value other than BIND_PHONE takes the email branch in every check
     * below.
     */
    private var bindType = BIND_PHONE // 绑定类型：手机号或邮箱
    /**
     * Both flags start true so binding stays usable if the config calls fail;
     * loadVerificationContract may switch them off.
     */
    private var phoneEnabled = true
    private var emailEnabled = true
    /**
     * Defaults until verification options load; server values are clamped to 4..8 digits and
     * 30..300 seconds.
     */
    private var codeLength = 6
    private var resendIntervalSeconds = 60
    /**
     * Non-null while a captcha popup is open; requestVerificationCode won't open another until
     * this is cleared.
     */
    private var slideCaptchaPopup: WaquV2SlideCaptchaPopup? = null
    /**
     * Blocks a second bind request while one is still in flight.
     */
    private var submitting = false

    override fun initView(savedInstanceState: Bundle?) {
        // 读取当前入口来自手机号绑定还是邮箱绑定。
        bindType = intent.getIntExtra(EXTRA_BIND_TYPE, BIND_PHONE)

        applyV2Chrome()
        configureAccountInput()

        mDatabind.bindGet.setOnClickListener { requestVerificationCode() }
        mDatabind.bindSubmit.setOnClickListener { submitBinding() }
        observeCountdown()
        // Runs asynchronously; until it finishes, the default code length, interval and enabled
        // flags apply.
        loadVerificationContract()
    }

    override fun onDestroy() {
        // 销毁时主动关闭滑块 Popup。
        slideCaptchaPopup?.dismiss()
        slideCaptchaPopup = null
        super.onDestroy()
    }

    /**
     * No additional observers are registered here.
     */
    override fun createObserver() = Unit

    private fun applyV2Chrome() {
        // 系统栏和标题栏使用浅色样式。
        window.statusBarColor = Color.WHITE
        window.navigationBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        val backIcon = mDatabind.bindMenu.findViewById<ImageView>(R.id.menu_icon_back)
        mDatabind.bindMenu.setMaxTitleColor(V2_CHROME_COLOR)
        backIcon.backgroundTintList = ColorStateList.valueOf(Color.parseColor(V2_CHROME_COLOR))
    }

    private fun configureAccountInput() {
        val isPhone = bindType == BIND_PHONE
        mDatabind.bindMenu.setMaxTitle(getString(if (isPhone) R.string.waqu_v2_bind_phone else R.string.waqu_v2_bind_email))
        mDatabind.bindAccountIcon.setImageResource(if (isPhone) R.drawable.ic_waqu_login_v2_phone else R.drawable.ic_waqu_login_v2_email)
        mDatabind.bindAccountText.hint = getString(if (isPhone) R.string.waqu_v2_bind_phone_hint else R.string.waqu_v2_bind_email_hint)
        mDatabind.bindAccountText.inputType = if (isPhone) {
            InputType.TYPE_CLASS_PHONE
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        // 11 matches the exact digit count isAccountAllowed requires for phones, and 40 matches
        // its email length cap.
        mDatabind.bindAccountText.filters = arrayOf(InputFilter.LengthFilter(if (isPhone) 11 else 40))
    }

    private fun accountInput(): String {
        // 直接从输入框取值。
        return mDatabind.bindAccountText.text?.toString().orEmpty().trim()
    }

    private fun isAccountAllowed(account: String): Boolean {
        // 同时校验当前绑定方式是否启用以及账号格式。
        val allowed = if (bindType == BIND_PHONE) phoneEnabled else emailEnabled
        val formatValid = if (bindType == BIND_PHONE) {
            // E.g. "12345678901" passes; a 10-digit number or one with a leading plus fails.
            account.length == 11 && account.all { it.isDigit() }
        } else {
            account.length <= 40 && Patterns.EMAIL_ADDRESS.matcher(account).matches()
        }
        // On failure the toast names the bind type, and callers return without doing anything
        // else.
        return if (allowed && formatValid) {
            true
        } else {
            ToastUtils2.showToast(getString(if (bindType == BIND_PHONE) R.string.waqu_v2_bind_phone_error else R.string.waqu_v2_bind_email_error))
            false
        }
    }

    private fun loadVerificationContract() {
        lifecycleScope.launch {
            // 先按登录方式、再按验证码配置更新可用状态。
            val methods = loginViewModel.getLoginMethods(0).takeIf { it.isSuccess }?.data
            methods?.let(::applyLoginMethods)

            val options = loginViewModel.getVerificationOptions().takeIf { it.isSuccess }?.data
            options?.let {
                // ANDed with the login-method result, so either source can switch a type off but
                // these options never switch one back on.
                phoneEnabled = phoneEnabled && it.domesticPhoneEnabled
                emailEnabled = emailEnabled && it.emailEnabled
                // E.g. a configured length of 10 becomes 8 and 2 becomes 4; the code field's max
                // length is set to match, and submitBinding requires exactly this length.
                codeLength = it.codeLength.coerceIn(4, 8)
                // E.g. 15 seconds becomes 30 and 600 becomes 300.
                resendIntervalSeconds = it.resendIntervalSeconds.coerceIn(30, 300)
                mDatabind.bindCode.filters = arrayOf(InputFilter.LengthFilter(codeLength))
            }
        }
    }

    private fun applyLoginMethods(methods: List<LoginMethodData>) {
        // 后端启用的登录方式为空时保持绑定页原本可用。
        val enabledMethods = methods.filter { it.enabled }.map { it.methodCode }.toSet()
        // An empty list, or one where every method is disabled, leaves both flags unchanged.
        if (enabledMethods.isEmpty()) return
        // E.g. enabled codes {"phone_code"} keep phone on and switch email off.
        phoneEnabled = enabledMethods.contains("phone_code")
        emailEnabled = enabledMethods.contains("email_code")
    }

    private fun observeCountdown() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and resumes when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.countdown.collect { countdown ->
                    mDatabind.bindGet.isEnabled = countdown == 0
                    // E.g. a countdown of 45 disables the button and shows the resend text
                    // formatted with 45; at 0 the get-code label returns.
                    mDatabind.bindGet.text = if (countdown == 0) getString(R.string.waqu_v2_login_verification_get) else getString(R.string.waqu_v2_login_resend_countdown, countdown)
                }
            }
        }
    }

    private fun requestVerificationCode() {
        val account = accountInput()
        // Refuses when the account check fails, a countdown is still running, or a popup is
        // already open, so taps can't stack popups or resend early.
        if (!isAccountAllowed(account) || loginViewModel.countdown.value > 0 || slideCaptchaPopup != null) return
        // 滑块确认后才发送验证码。
        slideCaptchaPopup = WaquV2SlideCaptchaPopup(this).apply {
            // The account is captured here, so edits to the field while the captcha is open don't
            // change what gets sent.
            setOnPopupClickListener(PopupClickDispatcher(this@WaquV2AccountBindingActivity, 0, account))
            popupInfo = PopupConfig().apply {
                hasShadow = true
                // Touching outside does not close the popup, so it closes only through its own
                // handling.
                dismissOnOutsideTouch = false
                focusable = true
            }
        }.apply { show() }
    }

    /**
     * The slide captcha's result as WaquV2SlideCaptchaPopup reports it: its success code (0) closes
     * the popup and sends the code; a failure (1) closes the popup itself, and its dismissal (-1)
     * only clears the popup so a later tap can open a new one.
     */
    fun onSlideCaptchaResult(account: String?, popup: com.lxj.xpopup.core.BasePopupView, type: Int, view: android.view.View?, data: Any?) {
        when (type) {
            // sendVerificationCode clears slideCaptchaPopup before dismiss runs, so a later tap
            // can open a fresh popup.
            WaquV2SlideCaptchaPopup.defaultResultCode -> {
                sendVerificationCode(account.orEmpty())
                popup.dismiss()
            }
            -1 -> slideCaptchaPopup = null
        }
    }

    private fun sendVerificationCode(account: String) {
        // Cleared before the network call so the popup guard in requestVerificationCode no longer
        // blocks.
        slideCaptchaPopup = null
        lifecycleScope.launch {
            // 重发间隔使用验证码配置中的秒数。
            val result = loginViewModel.sendPhoneCode(
                account,
                null,
                "86",
                resendIntervalSeconds,
                true
            )
            ToastUtils2.showToast(
                if (result.isSuccess()) {
                    getString(R.string.waqu_v2_bind_code_sent)
                } else {
                    // A null or blank server message falls back to the generic send-error string.
                    result.message?.takeIf { it.isNotBlank() } ?: getString(R.string.waqu_v2_bind_code_send_error)
                }
            )
        }
    }

    private fun submitBinding() {
        if (submitting) return
        val account = accountInput()
        if (!isAccountAllowed(account)) return
        val code = mDatabind.bindCode.text?.toString().orEmpty().trim()
        // The length must equal codeLength exactly, e.g. 5 digits is rejected when codeLength is
        // 6.
        if (code.length != codeLength) {
            ToastUtils2.showToast(getString(R.string.waqu_v2_bind_code_error))
            return
        }
        // The flag and the disabled button are both reset once the result arrives, whether or not
        // it succeeded.
        submitting = true
        mDatabind.bindSubmit.isEnabled = false
        lifecycleScope.launch {
            val result = bindingViewModel.bindAccount(account, code)
            submitting = false
            mDatabind.bindSubmit.isEnabled = true
            if (result.isSuccess()) {
                ToastUtils2.showToast(getString(R.string.waqu_v2_bind_success))
                // On success the user is sent to login and this screen finishes.
                userService.navigateToLogin(this@WaquV2AccountBindingActivity)
                finish()
            } else {
                ToastUtils2.showToast(result.message?.takeIf { it.isNotBlank() } ?: getString(R.string.waqu_v2_bind_error))
            }
        }
    }
}
