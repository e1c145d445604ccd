/*
 * Runs a two-step password reset screen. The user enters a phone number or email, a code is
 * requested through ResetPasswordViewModel, and on success the form switches to a
 * code-and-new-password step. The view model's countdown flow, collected in initObserver, sets the
 * resend button's label, color and enabled state, and requestCode refuses to send while that
 * countdown is above zero. The fields step, account and accountType carry state between the steps.
 * The submit button's enabled state is recomputed from isSubmitting, the code field and the
 * password length whenever either field changes.
 */
package com.fenlator.mvc.account.login.reset

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.fenlator.databinding.FragmentResetPasswordBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.list.ClickListener
import com.fenlator.R
import com.fenlator.ext.ToastUtils2

class ResetPasswordFragment : Hilt_ResetPasswordFragment() {

    enum class Step { INPUT_ACCOUNT, RESET_PASSWORD }

    enum class AccountType { PHONE, EMAIL }

    internal val viewModel by viewModels<ResetPasswordViewModel>()

    lateinit var binding: FragmentResetPasswordBinding

    /**
     * Besides choosing the visible layout, step decides whether the resend button comes back
     * enabled when the countdown ends. It is set by showResetStep and by both switch methods.
     */
    var step = Step.INPUT_ACCOUNT
    /**
     * This is the account that the last successful request from the account step went to. Resend,
     * sendVerifyCode(false) and startCountdown all reuse it instead of reading the input field.
     */
    internal var account = ""
    var isSubmitting = false

    override fun createRootView(): View {
        binding = FragmentResetPasswordBinding.inflate(layoutInflater)
        binding.nextButton.setOnClickListener {
            val input = binding.accountInput.text.toString().trim()
            if (input.isEmpty()) {
                toast(getString(R.string.login_51703))
                return@setOnClickListener
            }
            // An '@' anywhere marks the input as an email. Anything else counts as a phone number,
            // which showResetStep later shows with a +86 prefix.
            accountType = if (input.contains('@')) AccountType.EMAIL else AccountType.PHONE
            requestResetCode(input, true)
        }
        // Resend sends to the stored account and does nothing while the countdown is above zero.
        binding.sendCodeButton.setOnClickListener { if (viewModel.countdown.value <= 0) requestResetCode(account, false) }
        binding.codeInput.addTextChangedListener(ResetFormWatcher(this))
        binding.passwordInput.addTextChangedListener(ResetFormWatcher(this))
        binding.submitButton.setOnClickListener(ClickListener(10, this))
        initObserver()
        // Runs once at creation: the code field starts empty, so submit starts disabled.
        updateSubmitState()
        return binding.root
    }

    /** The slide captcha shown over the form, if any. */
    var captchaView: View? = null

    /**
     * Detaches the captcha from its ViewGroup parent, if it has one, and clears the reference in
     * every case.
     */
    fun closeCaptcha() {
        (captchaView?.parent as? android.view.ViewGroup)?.removeView(captchaView)
        captchaView = null
    }

    fun getPassword(): String = binding.passwordInput.text.toString()

    /**
     * The length check counts characters only: "12345" fails and "123456" passes.
     */
    fun isPasswordValid(password: String): Boolean = password.length >= 6

    fun validateInputs() = updateSubmitState()

    fun updateButtonState() {
        binding.submitButton.isEnabled = !isSubmitting && !binding.codeInput.text.isNullOrEmpty() && isPasswordValid(getPassword())
    }

    fun isViewAlive(): Boolean = isViewActive()

    fun setLoading(cancelable: Boolean) = showLoading(cancelable)

    /**
     * Loading is shown only by disabling the submit button; the cancelable argument is not used.
     */
    fun showLoading(cancelable: Boolean) {
        binding.submitButton.isEnabled = false
    }

    /**
     * This re-derives the submit state rather than simply enabling the button, so an incomplete
     * form stays disabled after loading.
     */
    fun dismissLoading() = updateButtonState()

    /** Back to the login page; the new password is used there. */
    fun onResetSuccess() {
        // popBackStack only enqueues the pop, so the count read next is still the pre-pop count.
        // The activity therefore finishes only when the back stack was already empty.
        parentFragmentManager.popBackStack()
        if (parentFragmentManager.backStackEntryCount == 0) requireActivity().finish()
    }
    private var accountType = AccountType.PHONE

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector runs in the view lifecycle scope, so it stops when the view is
            // destroyed and never touches a dead binding.
            viewModel.countdown.collectLatest { seconds ->
                if (seconds > 0) {
                    binding.sendCodeButton.isEnabled = false
                    binding.sendCodeButton.text = getString(2131953670, seconds)
                    binding.sendCodeButton.setTextColor(Color.parseColor("#CFCFCF"))
                } else {
                    binding.sendCodeButton.text = getString(2131953669)
                    val sendCodeButton = binding.sendCodeButton
                    // Theme color, with a fallback color resource
                    val context = requireContext()
                    // Reads one theme attribute; when the theme lacks it, the fallback color
                    // resource is used. The TypedArray is recycled once read.
                    val array = context.obtainStyledAttributes(intArrayOf(2130968937))
                    val color = array.getColor(0, ContextCompat.getColor(context, 2131100918))
                    array.recycle()
                    sendCodeButton.setTextColor(color)
                    // When the countdown ends, resend is re-enabled only on the reset step; on the
                    // account step, nextButton does the sending.
                    binding.sendCodeButton.isEnabled = step == Step.RESET_PASSWORD
                }
            }
        }
    }

    /**
     * Requests a "FORGET" code with a 60-second countdown. The finally block restores the button
     * state even if requestCode throws. This runs in the fragment's lifecycleScope, which can
     * outlive the view, so results are dropped once isViewActive is false.
     */
    private fun requestResetCode(account: String, navigateToResetStep: Boolean) {
        lifecycleScope.launch {
            showLoading(false)
            val result = try {
                viewModel.requestCode(account, "FORGET", 60)
            } finally {
                dismissLoading()
            }
            if (!isViewActive()) {
                return@launch
            }
            if (result.isSuccess()) {
                toast(getString(2131953732))
                if (navigateToResetStep) {
                    showResetStep(account)
                }
            } else {
                // A null or empty server message falls back to a generic string.
                var msg = result.message ?: ""
                if (msg.isEmpty()) {
                    msg = getString(2131953731)
                }
                toast(msg)
            }
        }
    }

    /**
     * Runs only after a successful request. It stores the account that the resend and submit paths
     * use later.
     */
    private fun showResetStep(account: String) {
        step = Step.RESET_PASSWORD
        this.account = account
        hideKeyboard()
        binding.accountStepLayout.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.resetStepLayout.visibility = View.VISIBLE
        binding.contentLayout.requestFocus()
        val codeSentHint = binding.codeSentHint
        val hint = if (accountType == AccountType.PHONE) {
            getString(2131953678, "+86 $account")
        } else {
            getString(2131953671, account)
        }
        val spannable = SpannableString(hint)
        // Highlight the account inside the hint
        val start = hint.indexOf(account)
        if (start >= 0) {
            val context = requireContext()
            val array = context.obtainStyledAttributes(intArrayOf(2130968937))
            val color = array.getColor(0, ContextCompat.getColor(context, 2131100918))
            array.recycle()
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                account.length + start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        codeSentHint.text = spannable
        // Clearing both fields removes values from an earlier attempt and fires the text watchers.
        binding.codeInput.setText("")
        binding.passwordInput.setText("")
        // The button stays disabled if a countdown is running.
        binding.sendCodeButton.isEnabled = viewModel.countdown.value <= 0
        updateSubmitState()
        val codeInput = binding.codeInput
        // Focus and the keyboard come 160 ms after the layout swap. If the fragment has lost its
        // context by then, only focus moves.
        codeInput.postDelayed({
            codeInput.requestFocus()
            context?.getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT)
        }, 160L)
    }

    private fun hideKeyboard() {
        // Uses the root view's window token, so the keyboard hides no matter which field has
        // focus.
        context?.getSystemService(InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Same rule as updateButtonState; both are called from different paths.
     */
    private fun updateSubmitState() {
        // The code must be present, the password valid, and no submission running.
        binding.submitButton.isEnabled =
            !isSubmitting && !binding.codeInput.text.isNullOrEmpty() && isPasswordValid(getPassword())
    }

    private fun toast(text: String) = ToastUtils2.showToast(text)

    private fun isViewActive(): Boolean {
        // Both checks are needed: a coroutine can resume after the fragment is detached or after
        // its view is gone.
        return isAdded && view != null
    }

    /** The length of the resend countdown a new code starts, in seconds. */
    var pendingSeconds: Int = 60

    /** The reset step's action: the form is submitted as its submit button does (ClickListener kind 10). */
    fun onNextStep() {
        // Goes through performClick, so the submit button's listener handles this exactly as a tap
        // would.
        binding.submitButton.performClick()
    }

    /** Sends a new code to the account, which starts a [seconds] long countdown; refused while one runs. */
    fun startCountdown(seconds: Int) {
        // Refuses while a countdown runs; requestCode would also refuse. It always targets the
        // stored account.
        if (viewModel.countdown.value > 0) return
        lifecycleScope.launch {
            showLoading(false)
            val result = try {
                viewModel.requestCode(account, "FORGET", seconds)
            } finally {
                dismissLoading()
            }
            if (!isViewActive()) return@launch
            if (result.isSuccess) {
                toast(getString(2131953732))
            } else {
                toast(result.message?.takeIf { it.isNotEmpty() } ?: getString(2131953731))
            }
        }
    }

    /** The account kinds a reset can go through, as the form switches between them. */
    enum class ResetType { PHONE, EMAIL }

    /** Goes back to the account step for the given kind of account. */
    fun switchResetType(type: ResetType) {
        // Unlike switchResetMethod, this keeps the account input's text.
        accountType = if (type == ResetType.EMAIL) AccountType.EMAIL else AccountType.PHONE
        step = Step.INPUT_ACCOUNT
        binding.accountStepLayout.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.resetStepLayout.visibility = View.GONE
        updateSubmitState()
    }

    /** Sends a reset code; from the account step it goes on to the reset step. */
    fun sendVerifyCode(navigateToResetStep: Boolean) {
        // On the account step the trimmed input is used; otherwise the stored account is used.
        // accountType is not recomputed here, so the hint keeps the previous kind.
        val target = if (navigateToResetStep) binding.accountInput.text.toString().trim() else account
        requestResetCode(target, navigateToResetStep)
    }

    /** Which kind of account the code is sent to. */
    enum class ResetMethod { PHONE, EMAIL }

    /** Any edit of the form re-runs its validation (MultiTextWatcher kind 1). */
    fun onInputChanged() = validateInputs()

    /** Back to the account step, for an account of the kind [method] names. */
    fun switchResetMethod(method: ResetMethod) {
        accountType = if (method == ResetMethod.EMAIL) AccountType.EMAIL else AccountType.PHONE
        step = Step.INPUT_ACCOUNT
        // Clears and focuses the account field; the submit state is not recomputed here.
        binding.accountInput.setText("")
        binding.resetStepLayout.visibility = View.GONE
        binding.accountStepLayout.visibility = View.VISIBLE
        binding.nextButton.visibility = View.VISIBLE
        binding.accountInput.requestFocus()
    }

    /**
     * Applies the same six-character rule as isPasswordValid without needing an instance.
     */
    companion object {
        /** The password rule of the form: at least 6 characters. */
        fun isValidPassword(password: String): Boolean = password.length >= 6
    }
}

/** The reset form's new password: its password field. */
val FragmentResetPasswordBinding.newPasswordInput: android.widget.EditText get() = passwordInput
