/*
 * A screen for resetting a password, with an account field, a verification code and the new
 * password entered twice. The intent extras "mode" and "type" set up the page. Mode 10001 locks
 * the account field and puts the stored phone number or email in its hint, which getPhoneInput
 * then returns. The get-code button checks the account and asks the view model for a code. Submit
 * sends the whole form, guarded by isSubmitting. Two collected flows hand back the result message
 * and the countdown. The result clears the guard and opens the tips popup, and the countdown
 * switches the get-code button off and on. Every popup the activity holds is dismissed in
 * onDestroy.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.fenlator.R
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivityUserResetV2Binding
import com.fenlator.main.account.TipsPopupClickListener
import com.fenlator.mvc.account.VerificationFlow
import com.fenlator.mvc.account.login.phone.PhoneLoginViewModel
import com.fenlator.mvc.account.login.reset.ResetPasswordViewModel
import com.fenlator.mvc.account.service.UserService
import app.popup.core.PopupConfig
import javax.inject.Inject
import kotlinx.coroutines.launch
import locale.LocaleHelper
import com.fenlator.mvc.account.AccountPrefs
import app.network.auth.TipsPopupStyle

/**
 * Extends the Hilt-generated base, which injects userService.
 */
class WaquV2ResetPasswordActivity : Hilt_WaquV2ResetPasswordActivity() {

    lateinit var binding: ActivityUserResetV2Binding

    @Inject
    lateinit var userService: UserService
    val phoneLoginViewModel by viewModels<PhoneLoginViewModel>()
    val resetPasswordViewModel by viewModels<ResetPasswordViewModel>()
    /**
     * Set when submit is clicked and cleared only when resetResult emits, so submit stays blocked
     * until a result message arrives.
     */
    var isSubmitting = false
    /**
     * Mirrors the latest countdown value: true while it is above zero.
     */
    var isCountingDown = false
    var slideCaptchaPopup: WaquV2SlideCaptchaPopup? = null
    var tipsPopup: SimpleTipsPopup? = null
    var secondTipsPopup: SimpleTipsPopup? = null
    var isPopupShowing = false

    // mode 10000: forgot password, 10001: change password of the signed-in account
    private var mode: Int = 10000
    // type 20000: phone account, 20001: email account
    private var type: Int = 20000
    /**
     * Derived from mode in onCreate; the default matches the default mode, 10000.
     */
    var resetFlow = VerificationFlow.FORGOT_PASSWORD
    /**
     * isAccountAllowed reads this and emailEnabled to accept or refuse phone and email accounts.
     */
    var phoneEnabled = true
    var emailEnabled = true
    /**
     * Passed as it is to resetPassword; the length check happens in the view model.
     */
    var passwordMinLength = 6
    var countdownSeconds = 60

    /**
     * setupAgreementText hands these strings to the link spans, so changing them later does not
     * update text that is already built.
     */
    var userAgreementUrl: String = "https://static.example/config/UserServiceAgreement.html"
    var privacyPolicyUrl: String = "https://static.example/config/PrivacyPolicyMinors.html"
    var protectionPolicyUrl: String = "https://static.example/config/ProtectionPolicy.html"

    override fun attachBaseContext(newBase: Context) {
        // Wrapping before super means the activity's resources resolve through the context
        // LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityUserResetV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because the styling looks up views inside the binding.
        applyThemeStyling()

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root is padded by the system bar insets so content stays clear of the bars; the
            // insets are returned unconsumed.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Asks for an insets pass now, so the listener runs for the current window.
        ViewCompat.requestApplyInsets(binding.root)

        // Missing extras fall back to 10000 and 20000, the forgot-password page for a phone
        // account.
        mode = intent.getIntExtra("mode", 10000)
        type = intent.getIntExtra("type", 20000)
        resetFlow = if (mode == 10001) VerificationFlow.CHANGE_PASSWORD else VerificationFlow.FORGOT_PASSWORD

        if (mode == 10001) {
            binding.resetMenu.setMaxTitle(getString(R.string.string_019_116))
            binding.resetLogo.visibility = View.GONE
            binding.resetAgreement.visibility = View.GONE
            binding.resetPhone.isEnabled = false
            // Type 20001 reads the stored "email"; every other type reads "phonenumber".
            val rawAccount = when (type) {
                20001 -> AccountPrefs.getString("email", "")
                else -> AccountPrefs.getString("phonenumber", "")
            }
            // The field is disabled and left empty, so getPhoneInput falls back to this hint as
            // the account.
            binding.resetPhone.hint = rawAccount
        }

        binding.resetShow.setOnClickListener {
            // The third argument is true while the text is masked, so each tap flips between
            // showing and hiding it.
            togglePasswordVisibility(
                binding.resetShow,
                binding.resetPassword,
                binding.resetPassword.transformationMethod is PasswordTransformationMethod
            )
        }

        binding.resetShow2.setOnClickListener {
            togglePasswordVisibility(
                binding.resetShow2,
                binding.resetPassword2,
                binding.resetPassword2.transformationMethod is PasswordTransformationMethod
            )
        }

        binding.resetGet.setOnClickListener {
            val account = getPhoneInput()
            // Clicks during a countdown, or with an invalid or disallowed account, do nothing and
            // show no message.
            if (isCountingDown || !isAccountAllowed(account)) return@setOnClickListener
            resetPasswordViewModel.sendCode(account, resetFlow)
        }

        binding.resetSubmit.setOnClickListener {
            if (isSubmitting) return@setOnClickListener
            // The guard is set before the request, so double taps send the request only once.
            isSubmitting = true
            resetPasswordViewModel.resetPassword(
                getPhoneInput(),
                binding.resetCode.text?.toString()?.trim().orEmpty(),
                binding.resetPassword.text?.toString().orEmpty(),
                binding.resetPassword2.text?.toString().orEmpty(),
                passwordMinLength,
                resetFlow
            )
        }

        lifecycleScope.launch {
            resetPasswordViewModel.resetResult.collect { message ->
                isSubmitting = false
                // If a tips popup is already open, showTipsPopup drops this message.
                showTipsPopup(this@WaquV2ResetPasswordActivity, message)
            }
        }

        lifecycleScope.launch {
            loadAgreementUrls()
        }

        lifecycleScope.launch {
            // For example, 59 disables the get-code button and 0 enables it again.
            resetPasswordViewModel.countdown.collect { secondsLeft ->
                isCountingDown = secondsLeft > 0
                binding.resetGet.isEnabled = !isCountingDown
            }
        }

        // Uses the URL fields as they are at this point.
        setupAgreementText()
    }

    override fun onDestroy() {
        // Each popup is dismissed and its reference dropped before the activity goes away.
        slideCaptchaPopup?.dismiss()
        slideCaptchaPopup = null
        tipsPopup?.dismiss()
        tipsPopup = null
        secondTipsPopup?.dismiss()
        secondTipsPopup = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Applied again on resume, so the background and bar colors are back after returning from
        // another screen.
        applyThemeStyling()
    }

    // Falls back to the hint (the stored account) when changing the password of the signed-in account.
    fun getPhoneInput(): String {
        // Example: with mode 10001 and a blank field, the trimmed hint is returned. With any other
        // mode, a blank field gives "".
        val inputValue = binding.resetPhone.text?.toString()?.trim().orEmpty()
        if (inputValue.isBlank()) {
            return if (mode == 10001) {
                binding.resetPhone.hint?.toString()?.trim().orEmpty()
            } else ""
        }
        return inputValue
    }

    private fun applyThemeStyling() {
        val bgColor = "#FFE5E5E5".toColorInt()
        val textColor = "#FF46495A".toColorInt()
        binding.root.setBackgroundColor(bgColor)
        binding.resetMenu.setBackgroundColor(bgColor)
        // Each lookup uses ?., so a missing view id just skips that piece of styling.
        binding.resetMenu.findViewById<View>(R.id.w0_1)?.setBackgroundColor(bgColor)

        binding.resetMenu.findViewById<TextView>(R.id.xt177ts2)?.let { title ->
            title.setTextColor(textColor)
            title.typeface = Typeface.DEFAULT
            title.gravity = Gravity.START
            // A full-width title with START gravity sits at the left edge of the menu bar.
            val lp = title.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            title.layoutParams = lp
        }

        binding.resetMenu.findViewById<ImageView>(R.id.xt159iv8)?.let { back ->
            back.setImageResource(R.drawable.yg_v4_bg1422)
            // Clearing the tint lets the drawable's own colors show.
            back.imageTintList = null
        }

        @Suppress("DEPRECATION")
        window.setStatusBarColor(bgColor)
        window.setNavigationBarColor(bgColor)
        // The contrast-enforcement settings exist only from Android Q onward.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light bar appearance gives dark system icons, readable on the light gray background.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    private fun applyLinkSpan(content: SpannableString, raw: String, segment: String, url: String) {
        // Only the first occurrence of the segment gets spans. A segment that is missing from the
        // text is skipped.
        val start = raw.indexOf(segment)
        if (start < 0) return
        // The click span and the color span cover the same range, so the linked text is recolored.
        content.setSpan(LegalLinkSpan(this@WaquV2ResetPasswordActivity, segment, url), start, start + segment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(ForegroundColorSpan("#FF9799A1".toColorInt()), start, start + segment.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setupAgreementText() {
        val raw = getString(R.string.string_084_3)
        val content = SpannableString(raw)

        applyLinkSpan(content, raw, getString(R.string.string_019_112), userAgreementUrl)
        applyLinkSpan(content, raw, getString(R.string.string_029_199), privacyPolicyUrl)
        applyLinkSpan(content, raw, getString(R.string.string_007_218), protectionPolicyUrl)
        binding.resetAgreementClick.text = content
        // A transparent highlight stops a tapped link from flashing a selection color.
        binding.resetAgreementClick.highlightColor = Color.TRANSPARENT
        // LinkMovementMethod is what passes taps on the text to its spans.
        binding.resetAgreementClick.movementMethod = LinkMovementMethod.getInstance()
    }

    fun isAccountAllowed(account: String): Boolean {
        // Input with "@" is checked against the email pattern. Anything else must be 11 digits
        // starting with 1: "13800138000" passes, "23800138000" and "1380013800" fail.
        val formatValid = if (account.contains("@")) {
            Patterns.EMAIL_ADDRESS.matcher(account).matches()
        } else {
            Regex("^1\\d{10}$").matches(account)
        }
        // The format and the matching enable flag must both pass, so a valid email is still
        // refused while emailEnabled is false.
        val policyAllowed = if (account.contains("@")) emailEnabled else phoneEnabled
        return formatValid && policyAllowed
    }

    companion object {
        const val INITIAL_STATE = 0

        // Shows the tips popup once; it is kept until it is dismissed.
        internal fun showTipsPopup(activity: WaquV2ResetPasswordActivity, message: String) {
            // Until tipsPopup is set back to null, later messages are dropped.
            if (activity.tipsPopup != null) {
                return
            }
            val tip = SimpleTipsPopup(activity, message, TipsPopupStyle.DEFAULT)
            // Clicks go to TipsPopupClickListener with value 2.
            tip.setOnPopupClickListener(TipsPopupClickListener(activity, 2))
            val options = PopupConfig()
            options.autoDismiss = true
            options.anchorView = null
            options.hasShadow = true
            options.fullScreenImmersive = true
            options.focusable = true
            options.adjustForKeyboard = true
            options.enableDrag = true
            options.destroyOnDismiss = false
            // Outside touches do not close this popup, so it stays until its own controls close
            // it.
            options.dismissOnOutsideTouch = false
            tip.popupInfo = options
            tip.show()
            // Stored only after show(), which is what makes the check above stop later calls.
            activity.tipsPopup = tip
        }

        // Returns primary unless it is null or blank.
        fun fallbackIfBlank(activity: WaquV2ResetPasswordActivity, primary: String?, fallback: String): String {
            val first = primary
            // Example: null or "  " returns fallback, while "abc" returns "abc". The activity
            // argument is not read.
            val candidate = if (first.isNullOrBlank()) {
                null
            } else {
                first
            }
            return candidate ?: fallback
        }

        fun togglePasswordVisibility(icon: ImageView, input: EditText, show: Boolean) {
            input.transformationMethod = if (show) {
                // HideReturnsTransformationMethod shows the text in plain form.
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            icon.setImageResource(if (show) R.drawable.yg_v4_icon_see else R.drawable.yg_v4_icon_not_see)
            // Puts the cursor back at the end of the text after the transformation method is
            // changed.
            input.setSelection(input.text.length)
        }
    }

    /** Length of the verification code the reset form expects. */
    var codeLength = 6

    /** The page mode: 10000 forgot password, 10001 change the signed-in account's password. */
    val pageType: Int
        get() = mode

    /** Whether the new password shows in clear text (the eye toggle of ClickListener type 12). */
    @set:JvmName("setPasswordShown")
    var submitting = false

    /** Shows [message] in the tips popup, as [Companion.showTipsPopup]. */
    fun showTipsPopup(message: String) = showTipsPopup(this, message)
}

/** The reset form's view model, as the submit reads it. */
internal fun WaquV2ResetPasswordActivity.getResetPasswordViewModel(): ResetPasswordViewModel = resetPasswordViewModel
