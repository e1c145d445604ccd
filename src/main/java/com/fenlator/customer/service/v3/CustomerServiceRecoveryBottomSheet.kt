/*
 * Runs an account-recovery flow in a bottom sheet dialog, driven by the activity-scoped view
 * model's state flow. Taps for choosing a method, sending a code and submitting are forwarded to
 * the view model. Each state it emits goes through render, which switches between the loading,
 * form, unavailable and success panels and updates the buttons. Flags kept between renders
 * (previous submitting and sending values, the last code deadline, the last refreshed result key,
 * whether auth was handled) turn state changes into one-shot effects: clearing inputs, a toast,
 * navigating to login or logging out. Typed secrets are wiped on submit completion, method switch,
 * stop, dismiss and view destruction.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.databinding.BottomSheetCustomerServiceRecoveryV3Binding
import com.fenlator.mvc.account.service.UserService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomerServiceRecoveryBottomSheet : HiltBottomSheetFragment(), OptionPicker {
    val viewModel: CustomerServiceV3ViewModel by activityViewModels()

    private var _binding: BottomSheetCustomerServiceRecoveryV3Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; clearInputs and
     * updateSubmitButton read _binding directly so they can run at those times.
     */
    private val binding: BottomSheetCustomerServiceRecoveryV3Binding get() = _binding!!
    /**
     * Coroutine that ticks the send-code label once a second; render cancels and replaces it on
     * every emission.
     */
    private var countdownJob: Job? = null
    /**
     * Key of the success result that already triggered navigateToLogin, so the same result emitted
     * again does not navigate a second time.
     */
    private var refreshedResultKey: String? = null
    /**
     * True only while render checks a radio button itself, so onMethodSelected can ignore that
     * programmatic change.
     */
    private var renderingMethod = false
    override fun getTheme(): Int = R.style.CustomerServiceV3BottomSheetTheme
    /**
     * Makes the logout for CS_AUTH_REQUIRED run once per fragment instance.
     */
    private var authHandled = false
    /**
     * Values from the previous render, compared with the next state to detect a submit or a code
     * send that has just finished.
     */
    private var wasSubmitting = false
    private var wasSendingCode = false
    /**
     * Largest retry deadline seen so far, so the code-sent toast only fires when a deadline moves
     * forward.
     */
    private var lastCodeDeadline = 0L

    /**
     * 客服找回成功后用于刷新业务态的登录入口服务。
     */
    @Inject
    lateinit var userService: UserService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, theme)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomSheetCustomerServiceRecoveryV3Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // FLAG_SECURE keeps the password and code off screenshots and screen recordings; the
            // adjust-resize mode lets the sheet shrink above the keyboard.
            addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Expands the sheet fully so the form is not left half collapsed.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saving is turned off so typed credentials are not written into saved instance state and
        // restored later.
        binding.passwordInput.setSaveEnabled(false)
        binding.passwordInput.freezesText = false
        binding.codeInput.setSaveEnabled(false)
        binding.codeInput.freezesText = false
        binding.close.setOnClickListener { dismiss() }
        binding.unavailableRetry.setOnClickListener { viewModel.loadRecoveryCapability() }
        binding.successClose.setOnClickListener { dismiss() }
        // Taps are ignored until the view model holds a selected method.
        binding.sendCode.setOnClickListener {
            val method = viewModel.state.value.recovery.selectedMethod ?: return@setOnClickListener
            viewModel.sendVerificationCode()
        }
        binding.submit.setOnClickListener {
            val method = viewModel.state.value.recovery.selectedMethod ?: return@setOnClickListener
            when (method) {
                RecoveryMethod.PASSWORD -> {
                    val password = binding.passwordInput.text?.toString().orEmpty()
                    // The same rule updateSubmitButton uses: not blank and at most 128 chars.
                    // submitRecovery supplies the conversation number to the lambda, which calls
                    // the repository.
                    if (password.isNotBlank() && password.length <= 128) {
                        viewModel.submitRecovery { conversationNo -> viewModel.repository.recoverByPassword(conversationNo, password) }
                    }
                }
                // The code is passed as typed; its 4–8 digit format is only enforced by the
                // button's enabled state.
                RecoveryMethod.SMS, RecoveryMethod.EMAIL -> viewModel.submitVerificationCode(binding.codeInput.text?.toString().orEmpty())
            }
        }
        // Each edit re-evaluates the submit button against the current state snapshot.
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) = updateSubmitButton(viewModel.state.value.recovery)
        })
        binding.codeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) = updateSubmitButton(viewModel.state.value.recovery)
        })
        binding.methodGroup.setOnCheckedChangeListener { _, checkedId -> onMethodSelected(checkedId) }
        // Collects only while the view is at least STARTED and restarts on the next start, so
        // render never runs against a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect(::render)
            }
        }
        // Capability is fetched again each time the view is created.
        viewModel.loadRecoveryCapability()
    }

    private fun render(state: CustomerServiceV3UiState) {
        // A closed conversation dismisses the sheet and skips the rest of the render.
        if (state.conversation?.status == "CLOSED") {
            dismiss()
            return
        }
        val recovery = state.recovery
        val capability = recovery.capability
        val methods = CustomerServiceRecovery.resolveRecoveryMethods(capability)
        // The form is shown only when capability is enabled, the account is known, its type is
        // PHONE or EMAIL, a masked account is present and at least one method resolves; otherwise
        // the unavailable view is shown.
        val hasCompleteAccount = capability?.enabled == true &&
            capability.accountKnown &&
            (capability.accountType == "PHONE" || capability.accountType == "EMAIL") &&
            !capability.accountMasked.isNullOrBlank() &&
            methods.isNotEmpty()
        // The panels are mutually exclusive: loading first, then success once a result exists,
        // otherwise form or unavailable depending on hasCompleteAccount.
        binding.loading.isVisible = recovery.loading
        binding.successPanel.isVisible = !recovery.loading && recovery.result != null
        binding.form.isVisible = !recovery.loading && recovery.result == null && hasCompleteAccount
        binding.unavailableView.isVisible = !recovery.loading && recovery.result == null && !hasCompleteAccount
        // The unavailable view shows the error message when an error code exists, otherwise the
        // loading text.
        if (!hasCompleteAccount && !recovery.loading && recovery.errorCode != null) {
            binding.unavailableStatus.setText(CustomerServiceRecovery.getErrorMessageRes(recovery.errorCode))
        } else if (!hasCompleteAccount) {
            binding.unavailableStatus.setText(R.string.customer_service_recovery_status_loading)
        }
        if (hasCompleteAccount) {
            val readyCapability = capability!!
            binding.accountType.setText(
                if (readyCapability.accountType == "PHONE") {
                    R.string.customer_service_recovery_phone
                } else {
                    R.string.customer_service_recovery_email
                }
            )
            binding.accountMasked.text = readyCapability.accountMasked.orEmpty()
            // The radio group is hidden when there is only one method, which is then selected
            // implicitly below.
            binding.methodGroup.isVisible = methods.size > 1
            binding.passwordOption.isVisible = methods.contains(RecoveryMethod.PASSWORD)
            binding.smsOption.isVisible = methods.contains(RecoveryMethod.SMS)
            binding.emailOption.isVisible = methods.contains(RecoveryMethod.EMAIL)
            // With no stored selection, PASSWORD wins if offered, otherwise the first method; for
            // example, SMS and EMAIL give SMS. This default is only displayed and is not written
            // to the view model.
            val selectedMethod = recovery.selectedMethod
                ?: CustomerServiceRecovery.resolveRecoveryMethods(readyCapability).let { defaultMethods ->
                    if (defaultMethods.contains(RecoveryMethod.PASSWORD)) RecoveryMethod.PASSWORD else defaultMethods.firstOrNull()
                }
            // Brackets the check call so the checked-change listener does not treat it as a user
            // choice.
            renderingMethod = true
            binding.methodGroup.check(
                when (selectedMethod) {
                    RecoveryMethod.PASSWORD -> R.id.customer_service_recovery_method_password
                    RecoveryMethod.SMS -> R.id.customer_service_recovery_method_sms
                    RecoveryMethod.EMAIL -> R.id.customer_service_recovery_method_email
                    // View.NO_ID clears the group's checked button.
                    null -> View.NO_ID
                }
            )
            renderingMethod = false
            binding.passwordContainer.isVisible = selectedMethod == RecoveryMethod.PASSWORD
            binding.codeContainer.isVisible = selectedMethod == RecoveryMethod.SMS || selectedMethod == RecoveryMethod.EMAIL
            // Only SMS and EMAIL matter here; under PASSWORD the code container is hidden.
            binding.codeLabel.setText(
                if (selectedMethod == RecoveryMethod.EMAIL) {
                    R.string.customer_service_recovery_email_code
                } else {
                    R.string.customer_service_recovery_sms_code
                }
            )
            binding.error.isVisible = recovery.errorCode != null
            if (recovery.errorCode != null) {
                binding.error.setText(CustomerServiceRecovery.getErrorMessageRes(recovery.errorCode))
            }
            binding.submit.text = getString(
                if (recovery.submitting) R.string.customer_service_recovery_submitting else R.string.customer_service_recovery_submit
            )
            // Any running countdown is stopped before the label is reset for the new state.
            countdownJob?.cancel()
            countdownJob = null
            if (selectedMethod != null && selectedMethod != RecoveryMethod.PASSWORD) {
                // Deadline in elapsedRealtime millis for this method; a missing entry means a code
                // can be sent now.
                val retryAt = recovery.retryAtByMethod[selectedMethod] ?: 0L
                if (recovery.sending) {
                    binding.sendCode.setText(R.string.customer_service_recovery_sending_code)
                    binding.sendCode.isEnabled = false
                } else if (updateCountdown(retryAt, recovery)) {
                    countdownJob = viewLifecycleOwner.lifecycleScope.launch {
                        while (updateCountdown(retryAt, recovery)) {
                            delay(1_000L)
                        }
                    }
                }
            }
            // Run last so the button reflects the fully applied state.
            updateSubmitButton(recovery)
        }
        recovery.result?.let { result ->
            binding.successAccount.text = result.accountMasked.orEmpty()
            // 2 maps to SVIP, 3 to VIP and any other value to the plain member label.
            val identity = when (result.memberIdentity) {
                2 -> R.string.customer_service_recovery_identity_svip
                3 -> R.string.customer_service_recovery_identity_vip
                else -> R.string.customer_service_recovery_identity_member
            }
            binding.identity.text = getString(
                R.string.customer_service_recovery_current_identity,
                getString(identity)
            )
            binding.vipExpire.text = getString(
                R.string.customer_service_recovery_expire_time,
                formatDate(result.validTime)
            )
            binding.svipExpire.text = getString(
                R.string.customer_service_recovery_svip_expire_time,
                formatDate(result.svipValidTime)
            )
            binding.balance.isVisible = result.balanceApplied
            // The text is set even when the row is hidden; a null or blank balance shows "0".
            binding.balance.text = getString(
                R.string.customer_service_recovery_balance_updated,
                result.balance?.takeIf { it.isNotBlank() } ?: "0"
            )
            // Prefers attemptNo and falls back to syncedAt; if both are null, no navigation
            // happens.
            val resultKey = result.attemptNo ?: result.syncedAt?.toString()
            if (resultKey != null && resultKey != refreshedResultKey) {
                refreshedResultKey = resultKey
                userService.navigateToLogin(requireActivity())
            }
        }
        // Clears inputs when submitting goes from true to false, whatever the outcome.
        if (wasSubmitting && !recovery.submitting) clearInputs()
        // Example: lastCodeDeadline 0, a send ends without error and the deadline becomes 60000,
        // so the toast shows and lastCodeDeadline becomes 60000. A later render with the same
        // deadline shows nothing.
        val selectedCodeDeadline = recovery.selectedMethod?.let { recovery.retryAtByMethod[it] } ?: 0L
        if (
            wasSendingCode &&
            !recovery.sending &&
            recovery.errorCode == null &&
            selectedCodeDeadline > lastCodeDeadline
        ) {
            Toast.makeText(requireContext(), R.string.customer_service_recovery_code_sent, Toast.LENGTH_SHORT).show()
        }
        lastCodeDeadline = maxOf(lastCodeDeadline, selectedCodeDeadline)
        // Stored only after the comparisons above, which need the previous values.
        wasSubmitting = recovery.submitting
        wasSendingCode = recovery.sending
        // Dismisses the sheet, then logs out; authHandled stops repeated emissions of this error
        // from logging out again.
        if (recovery.errorCode == "CS_AUTH_REQUIRED" && !authHandled) {
            authHandled = true
            dismiss()
            userService.logout(requireActivity(), fastLogout = false)
        }
    }

    internal fun updateCountdown(retryAt: Long, recovery: CustomerServiceRecoveryUiState): Boolean {
            // Rounds up to whole seconds: 4500 ms left gives (4500+999)/1000 = 5, 1 ms gives 1,
            // and an elapsed deadline is clamped to 0.
            val seconds = ((retryAt - SystemClock.elapsedRealtime() + 999L) / 1_000L).coerceAtLeast(0L)
        binding.sendCode.text = if (seconds > 0L) {
            getString(R.string.customer_service_recovery_code_resend, seconds)
        } else {
            getString(R.string.customer_service_recovery_send_code)
        }
        // Enabled only at zero and when not submitting, using the state captured when the
        // countdown started.
        binding.sendCode.isEnabled = seconds == 0L && !recovery.submitting
        return seconds > 0L
    }

    private fun clearInputs() {
        // Null-tolerant so it still works from onDismiss after the view is destroyed.
        _binding?.passwordInput?.text?.clear()
        _binding?.codeInput?.text?.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        clearInputs()
        // Clears the error so it is not shown again when the sheet reopens.
        viewModel.clearRecoveryError()
        super.onDismiss(dialog)
    }

    override fun onStop() {
        clearInputs()
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancelled before the binding is nulled, because the countdown writes to the binding.
        countdownJob?.cancel()
        countdownJob = null
        clearInputs()
        _binding = null
        super.onDestroyView()
    }

    private fun formatDate(value: Long?): String {
        // Null or non-positive values show the N/A string; others are epoch millis formatted as a
        // medium date in the default locale.
        if (value == null || value <= 0L) return getString(R.string.customer_service_recovery_na)
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(value))
    }

    private fun updateSubmitButton(recovery: CustomerServiceRecoveryUiState) {
        if (_binding == null) {
            return
        }
        val binding = _binding!!
        // For a code, \d{4,8} needs 4 to 8 digits, so "123" fails and "123456" passes. A null
        // method always disables the button.
        val canSubmit = when (recovery.selectedMethod) {
            RecoveryMethod.PASSWORD -> {
                val password = binding.passwordInput.text?.toString().orEmpty()
                password.isNotBlank() && password.length <= 128
            }
            RecoveryMethod.SMS, RecoveryMethod.EMAIL ->
                binding.codeInput.text?.toString().orEmpty().matches(Regex("^\\d{4,8}$"))
            null -> false
        } && !recovery.submitting && !recovery.sending
        binding.submit.isEnabled = canSubmit
        // Disabled buttons are drawn at half opacity.
        binding.submit.alpha = if (binding.submit.isEnabled) 1f else 0.5f
    }

    /**
     * 用户切换找回渠道后清空旧凭证并重新渲染输入区。
     */
    fun onMethodSelected(checkedId: Int) {
        // A check made during render yields null, so it clears nothing and is not forwarded.
        val method = if (renderingMethod) {
            null
        } else {
            when (checkedId) {
                R.id.customer_service_recovery_method_password -> RecoveryMethod.PASSWORD
                R.id.customer_service_recovery_method_sms -> RecoveryMethod.SMS
                R.id.customer_service_recovery_method_email -> RecoveryMethod.EMAIL
                else -> null
            }
        }
        // Credentials from the previous method are wiped before the view model switches method.
        method?.let {
            clearInputs()
            viewModel.selectVerificationMethod(it)
        }
    }

    /** A method of the method group was checked ([onMethodSelected]). */
    override fun onOptionChecked(checkedId: Int) = onMethodSelected(checkedId)

    companion object {
        const val TAG = "CustomerServiceRecoveryBottomSheet"
        /** The sheet's action button: runs its submit. */
        @JvmStatic
        fun onActionClick(sheet: CustomerServiceRecoveryBottomSheet) {
            // Triggers the submit listener, including its validation; it needs a live view because
            // binding throws otherwise.
            sheet.binding.submit.performClick()
        }
    }
}
