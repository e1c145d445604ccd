/*
 * Screen that asks whether a password reset should use phone or email verification. Each button
 * looks up the account stored for its type: onPhoneClick passes 20000 and onEmailClick passes
 * 20001. With an account, it opens WaquV2ResetPasswordActivity with that type and closes itself.
 * Without one, it shows a two-button tips popup whose click can open WaquV2AccountBindingActivity.
 * The popup is held in tipsPopup, which blocks duplicates until a click or onDestroy clears it.
 */
package com.fenlator.mvc.account.login.waqu

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivityWaquV2LoginVerifyBinding
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import app.popup.core.PopupConfig
import com.fenlator.mvc.account.AccountPrefs

class WaquV2LoginVerifyActivity : BaseActivityV2<BaseViewModel, ActivityWaquV2LoginVerifyBinding>() {
    /**
     * Set when the unbound popup is built and cleared by any popup click or by onDestroy; while it
     * is set, showUnboundPopup does nothing.
     */
    private var tipsPopup: SimpleTipsPopup? = null

    /**
     * Nothing is observed; the screen reacts only to button and popup clicks.
     */
    override fun createObserver() = Unit

    /**
     * Gives the window bars and the root view one resource colour, and tints the title and back
     * button with a single dark colour.
     */
    private fun applyV2Chrome() {
        val subPageBackground = getColor(2131101240)
        val v2Color = Color.parseColor("#FF46495A")
        window.statusBarColor = subPageBackground
        window.navigationBarColor = subPageBackground
        mDatabind.root.setBackgroundColor(subPageBackground)
        val setMenu = mDatabind.setMenu
        setMenu.setMaxTitleColor("#FF46495A")
        val backButton = setMenu.findViewById<ImageView>(R.id.aaa_back)
        backButton.backgroundTintList = ColorStateList.valueOf(v2Color)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyV2Chrome()
        val window = getWindow()
        // Light appearance makes the status and navigation bars draw dark icons over the colour
        // set in applyV2Chrome.
        val controller = androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
        mDatabind.setPhone.setOnClickListener { onPhoneClick(it) }
        mDatabind.setEmil.setOnClickListener { onEmailClick(it) }
    }

    private fun onPhoneClick(v: View) {
        val phoneNumber = verificationAccount(20000)
        val phoneTips = getString(R.string.waqu_v2_login_verify_phone_tips)
        selectVerification(20000, phoneNumber, phoneTips)
    }

    private fun onEmailClick(v: View) {
        val emailAddress = verificationAccount(20001)
        val emailTips = getString(R.string.waqu_v2_login_verify_email_tips)
        selectVerification(20001, emailAddress, emailTips)
    }

    /**
     * A null or blank account shows only the popup and keeps this screen open. Otherwise the reset
     * screen opens with mode 10001 and the chosen type, and this screen finishes, so going back
     * skips it.
     */
    private fun selectVerification(type: Int, account: String?, unboundMessage: String) {
        if (account.isNullOrBlank()) {
            showUnboundPopup(unboundMessage)
            return
        }
        startActivity(
            Intent(this, WaquV2ResetPasswordActivity::class.java)
                .putExtra("mode", 10001)
                .putExtra("type", type)
                .also { intent ->
                    if (isControlledPreview()) {
                        intent
                            .putExtra("controlledPreview", true)
                            .putExtra("controlledAccount", account)
                    }
                }
        )
        finish()
    }

    private fun showUnboundPopup(message: String) {
        // Returning early here keeps repeated taps from stacking popups.
        if (tipsPopup != null) {
            return
        }
        // UNBOUND_POPUP_FLAG is the first constructor argument, followed by the message and the
        // two button labels; setRightTextColor recolours the right-hand label.
        val popup = SimpleTipsPopup(
            UNBOUND_POPUP_FLAG,
            this,
            message,
            getString(R.string.waqu_v2_login_verify_unbound_action),
            getString(R.string.account_cancel)
        ).apply {
            setRightTextColor("#FF669692")
        }
        tipsPopup = popup
        PopupConfig().apply {
            autoDismiss = true
            hasShadow = true
            anchorView = null
            adjustForKeyboard = true
            fullScreenImmersive = true
            enableDrag = true
            destroyOnDismiss = true
            focusable = true
            hasBlur = true
            attachToDecor = false
            dismissOnOutsideTouch = false
        }.also { config ->
            popup.popupInfo = config
            popup.show()
        }
        // The listener is attached after show() shows the popup, through the tipsPopup reference
        // assigned just above.
        tipsPopup?.setOnPopupClickListener { view, viewId, sender, keyword ->
            onUnboundPopupClick(view, viewId, sender, keyword)
        }
    }

    /**
     * Any click clears tipsPopup first, so a later phone or email tap can show the popup again.
     */
    private fun onUnboundPopupClick(view: BasePopupView, viewId: Int, sender: View?, keyword: Any?) {
        tipsPopup = null
        // Only view id 100002 continues. The bind mode depends on the stored email even when the
        // phone button raised the popup: an empty email gives 10002, and any other value gives
        // 10001.
        if (viewId == 100002) {
            val verificationAccount = verificationAccount(20001)
            val bindType = if (verificationAccount.isNullOrBlank()) 10002 else 10001
            startActivity(
                Intent(this, WaquV2AccountBindingActivity::class.java)
                    .putExtra("bind", bindType)
            )
        }
    }

    /**
     * When isControlledPreview is false, type 20001 reads the stored email and any other type
     * reads the stored phone number, both defaulting to "". When it is true, a boolean extra
     * decides between a fixed constant and "".
     */
    private fun verificationAccount(type: Int): String? {
        if (!isControlledPreview()) {
            return if (type == 20001) {
                AccountPrefs.getString("email", "")
            } else {
                AccountPrefs.getString("phonenumber", "")
            }
        }
        val available = if (type == 20001) {
            intent.getBooleanExtra(EXTRA_CONTROLLED_EMAIL_BOUND, false)
        } else {
            intent.getBooleanExtra(EXTRA_CONTROLLED_PHONE_BOUND, false)
        }
        if (!available) {
            return ""
        }
        return if (type == 20001) CONTROLLED_EMAIL else CONTROLLED_PHONE
    }

    private fun isControlledPreview(): Boolean {
        return false
    }

    /**
     * Dismisses any popup still held so it does not outlive the activity, and clears the reference
     * before base teardown.
     */
    override fun onDestroy() {
        tipsPopup?.dismiss()
        tipsPopup = null
        super.onDestroy()
    }

    companion object {
        /**
         * Forwarders that let code outside the class reach the private click handlers with an
         * explicit activity.
         */
        fun onPhoneClick(activity: WaquV2LoginVerifyActivity, v: View) = activity.onPhoneClick(v)

        fun onEmailClick(activity: WaquV2LoginVerifyActivity, v: View) = activity.onEmailClick(v)

        /** The unbound-account tips popup's clicks, as the shared popup dispatcher hands them over. */
        @JvmStatic
        fun onUnboundPopupClick(activity: WaquV2LoginVerifyActivity, view: BasePopupView, viewId: Int, sender: View?, keyword: Any?) =
            activity.onUnboundPopupClick(view, viewId, sender, keyword)
        private const val V2_CHROME_COLOR = "#FF46495A"
        /**
         * Passed as the first SimpleTipsPopup argument when showUnboundPopup builds its popup.
         */
        const val UNBOUND_POPUP_FLAG = 9999
        /**
         * Intent extra keys for the preview path; selectVerification writes the preview key with
         * the same literal "controlledPreview".
         */
        const val EXTRA_CONTROLLED_PREVIEW = "controlledPreview"
        const val EXTRA_CONTROLLED_PHONE_BOUND = "controlledPhoneBound"
        const val EXTRA_CONTROLLED_EMAIL_BOUND = "controlledEmailBound"
        private const val CONTROLLED_PHONE = "138****0000"
        private const val CONTROLLED_EMAIL = "ui***@example.invalid"
    }
}
