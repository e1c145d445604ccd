/*
 * A screen for resetting a forgotten password or changing the current one, using a phone number,
 * an SMS code and the new password typed twice. initView reads the mode extra, picks the
 * verification flow and turns agreement phrases into links. onClick validates input, starts a
 * 60-second countdown and sends requests through LoginViewModel. createObserver routes the three
 * LiveData results to toasts, an error popup or finish(). A Timer posts a UiActionRunnable holding
 * the task to the get-code button every second, and clearTimeMeter stops the countdown and resets
 * it to 60.
 */
package com.fenlator.main.account

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import app.popup.core.PopupConfig
import app.tasks.UiActionRunnable
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.base.v2.BaseActivityV2
import com.fenlator.common.popup.SimpleTipsPopup
import com.fenlator.databinding.ActivityUserResetV2Binding
import com.fenlator.mvc.account.editPasswordCoroutine
import com.fenlator.mvc.account.LoginViewModel
import com.fenlator.mvc.account.resetPasswordCoroutine
import com.fenlator.mvc.account.sendSmsCodeCoroutine
import com.fenlator.mvc.account.VerificationFlow
import com.fenlator.mvc.account.VerificationScenario
import login.LoginBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import net.jalvovia.ApiException
import resource.ResourceState
import span.TextStyler
import system.SystemUtil
import app.network.auth.RequestParams
import app.network.auth.TipsPopupStyle
import java.util.Timer
import java.util.TimerTask

class UserResetActivity : BaseActivityV2<BaseViewModel, ActivityUserResetV2Binding>(), View.OnClickListener {

    companion object {
        /** Entry points of the result observers and the countdown tick (UiActionRunnable). */
        fun handleResetResult(activity: UserResetActivity, resultState: ResourceState<*>) = activity.handleResetResult(resultState)

        @JvmStatic
        fun handleAccountResult(activity: UserResetActivity, resultState: ResourceState<*>) = activity.handleAccountResult(resultState)

        /**
         * These two accessors read and write the private remaining-seconds counter, which counts
         * down from 60.
         */
        fun getRemaining(activity: UserResetActivity): Int = activity.second

        fun setRemaining(activity: UserResetActivity, value: Int) {
            activity.second = value
        }

        /**
         * clearTimeMeter also puts second back to 60, so the next countdown starts full.
         */
        fun onCountdownEnd(activity: UserResetActivity) = activity.clearTimeMeter()
        /**
         * SHOW_MODE_LOGIN is the default when the "mode" extra is absent. Only SHOW_MODE_USER
         * selects the change-password flow.
         */
        const val SHOW_MODE_LOGIN = 10000
        const val SHOW_MODE_USER = 10001
    }

    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    /**
     * Cancels the task before its timer, and purge drops cancelled tasks. Nulling both lets
     * startTimeMeter build fresh ones. When no countdown is running, the null checks skip
     * everything except the reset of second.
     */
    private fun clearTimeMeter() {
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer?.purge()
        timer = null
        second = 60
    }

    private var mode = SHOW_MODE_LOGIN
    private var verificationFlow = VerificationFlow.FORGOT_PASSWORD
    /**
     * Created directly here. Its loading, loginResult and accountResult LiveData carry the SMS,
     * edit and reset results.
     */
    private val loginRequest = LoginViewModel()

    private fun showResetToast(success: Boolean) {
        ToastUtils.showShort(getString(if (success) R.string.account_0023 else R.string.account_0022))
    }

    /**
     * Opens a popup only when none is showing, so repeated failures don't stack popups.
     */
    private fun showErrorTips(exception: ApiException) {
        if (simpleTipsPopup == null) {
            openSimpleTipsPopup(TipsPopupStyle.ERROR, exception.errorMsg)
        }
    }

    /**
     * Success data is a Boolean that picks the success or failure toast. Loading and other states
     * are ignored.
     */
    private fun handleSmsResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> showResetToast(resultState.data as Boolean)
            is ResourceState.Error -> showErrorTips(resultState.error)
            else ->{}
        }
    }

    /**
     * A success of false or null leaves the screen open with no message.
     */
    private fun closeOnSuccess(result: LoginBean) {
        if (result.success == true) {
            ToastUtils.showShort(getString(R.string.account_0013))
            finish()
        }
    }

    /**
     * This handles loginResult, the edit-password path. Its handling matches handleAccountResult.
     */
    private fun handleResetResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> closeOnSuccess(resultState.data as LoginBean)
            is ResourceState.Error -> showErrorTips(resultState.error)
            else ->{}
        }
    }

    /**
     * This handles accountResult, the reset-password path.
     */
    private fun handleAccountResult(resultState: ResourceState<*>) {
        when (resultState) {
            is ResourceState.Success -> closeOnSuccess(resultState.data as LoginBean)
            is ResourceState.Error -> showErrorTips(resultState.error)
            else ->{}
        }
    }

    override fun createObserver() {
        loginRequest.loading.observe(this) { handleSmsResult(it) }
        loginRequest.loginResult.observe(this) { handleResetResult(it) }
        loginRequest.accountResult.observe(this) {
            handleAccountResult(it)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Any value other than SHOW_MODE_USER, including a missing extra, gives the
        // forgot-password flow.
        mode = intent.getIntExtra("mode", SHOW_MODE_LOGIN)

        verificationFlow = if (mode == SHOW_MODE_USER) {
            VerificationFlow.CHANGE_PASSWORD
        }else {
            VerificationFlow.FORGOT_PASSWORD
        }


        // User mode hides the agreement. onClick then counts the agreement as accepted in this
        // mode.
        if (mode == SHOW_MODE_USER) {
            mDatabind.resetMenu.setMaxTitle(getString(R.string.home_9001))
            mDatabind.resetLogo.visibility = View.GONE
            mDatabind.resetAgreement.visibility = View.GONE
        }


        val textView = mDatabind.resetAgreementClick
        val text = textView.getText().toString()
        val ss = SpannableString(text)
        val s1 = textView.context.getString(R.string.login_51722)
        // indexOf finds only the first occurrence. If the phrase is absent from the text, no link
        // is added. The span covers p1 up to p1 + length, excluding the end.
        val p1 = text.indexOf(s1)
        if (p1 >= 0) {
            ss.setSpan(TextStyler.LinkSpan(s1, "https://docs.example/config/UserServiceAgreement.html"), p1, p1 + s1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val s2 = textView.context.getString(R.string.login_528)
        val p2 = text.indexOf(s2)
        if (p2 >= 0) {
            ss.setSpan(TextStyler.LinkSpan(s2, "https://docs.example/config/PrivacyPolicyMinors.html"), p2, p2 + s2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val s3 = textView.context.getString(R.string.login_3998)
        val p3 = text.indexOf(s3)
        if (p3 >= 0) {
            ss.setSpan(TextStyler.LinkSpan(s3, "https://docs.example/config/ProtectionPolicy.html"), p3, p3 + s3.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = ss
        // Without LinkMovementMethod the spans would not get clicks. The transparent highlight
        // hides the pressed background.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()


        //点击眼睛显示
        mDatabind.resetShow.setOnClickListener(this)
        mDatabind.resetShow2.setOnClickListener(this)
        //获取
        mDatabind.resetGet.setOnClickListener(this)
        //提交
        mDatabind.resetSubmit.setOnClickListener(this)


    }


    /**
     * Remaining countdown seconds. startTimeMeter and clearTimeMeter both set it to 60.
     */
    private var second = 60




    /**
     * Non-null while a tips popup is shown. onSimpleTipsDismiss clears it through
     * TipsPopupClickListener kind 0.
     */
    private var simpleTipsPopup: SimpleTipsPopup? = null

    fun onSimpleTipsDismiss() {
        simpleTipsPopup = null
    }


    private fun openSimpleTipsPopup(style: RequestParams, text: String?) {


        // 多次点击不重复弹出
        if (simpleTipsPopup != null) return

        simpleTipsPopup = SimpleTipsPopup(this, text, style)
        val popupConfig = PopupConfig().apply {
            autoDismiss = true
            hasShadow = true
            anchorView = null
            animator = null
            adjustForKeyboard = true
            fullScreenImmersive = true
            enableDrag = true
            destroyOnDismiss = false
            focusable = true
            hasBlur = true
            attachToDecor = false
            keepOpen = true
            dismissOnOutsideTouch = false
        }
        // The popup keeps its view after dismiss, stays open and ignores outside touches.
        simpleTipsPopup!!.popupInfo = popupConfig
        simpleTipsPopup!!.show()

        // The listener is attached after show().
        simpleTipsPopup?.setOnPopupClickListener(TipsPopupClickListener(this, 0))


    }


    /**
     * Checks that the two passwords match before checking their length. For example, "abc12" typed
     * twice passes the match check but fails the length check of at least 6 and shows
     * account_00141.
     */
    private fun peerPasswd(newPasswd: String, reNewPasswd: String): Boolean {
        if (newPasswd != reNewPasswd) {
            ToastUtils.showShort(this.getString(R.string.account_5001))
            return false
        }

        if (newPasswd.length < 6 || reNewPasswd.length < 6) {
            ToastUtils.showShort(this.getString(R.string.account_00141))
            return false
        }
        return true
    }

    /**
     * The tag stores the opposite of the state being shown. With a null tag, base is true, so the
     * password is shown and the tag becomes false. The next click masks it again and sets the tag
     * to true.
     */
    private fun setVisibleStatus(imageView: ImageView, editText: EditText, status: Boolean) {
        imageView.tag = !status
        if (status) {
            imageView.setImageResource(R.mipmap.b_65)
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            imageView.setImageResource(R.mipmap.b_60)
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }


    override fun onClick(v: View) {
        if (v === mDatabind.resetShow) {
            val base = v.getTag() == null || v.getTag() as Boolean
            setVisibleStatus(mDatabind.resetShow, mDatabind.resetPassword, base)
        }

        if (v === mDatabind.resetShow2) {
            val base = v.getTag() == null || v.getTag() as Boolean
            setVisibleStatus(mDatabind.resetShow2, mDatabind.resetPassword2, base)
        }


        // These fields are read on every click, but only the get-code and submit branches use
        // them.
        val phone = mDatabind.resetPhone.text.toString()
        val smsCode = mDatabind.resetCode.text.toString()
        val newPasswd = mDatabind.resetPassword.text.toString()
        val reNewPasswd = mDatabind.resetPassword2.text.toString()
        val checkUserAgreement = mDatabind.resetAgreementCheck.isChecked || mode == SHOW_MODE_USER

        if (v === mDatabind.resetGet) {
            // Phone numbers need at least 11 characters. After the toast, this returns.
            if (phone.isEmpty() || phone.length < 11) {
                ToastUtils.showShort(getString(R.string.login_51703))
                return
            }
            // The countdown starts before the request and does not depend on the SMS result.
            startTimeMeter()
            val smsType = verificationFlow.smsType()
            // The country code is fixed at "86". The result arrives on loginRequest.loading.
            loginRequest.request({ sendSmsCodeCoroutine("86", phone, smsType) }, loginRequest.loading)
        }
        if (v === mDatabind.resetSubmit) {
            // Checks run in this order: the passwords, a phone of 11 or more characters, a code of
            // 4 or more characters, then the agreement. The first failure shows a toast and
            // returns.
            if (!peerPasswd(newPasswd, reNewPasswd)) {
                return
            }
            if (phone.isEmpty() || phone.length < 11) {
                ToastUtils.showShort(getString(R.string.login_51703))
                return
            }
            if (smsCode.isEmpty() || smsCode.length < 4) {
                ToastUtils.showShort(getString(R.string.login_522))
                return
            }
            if (!checkUserAgreement) {
                ToastUtils.showShort(getString(R.string.login_508))
                return
            }

            // The EDIT_PASSWORD scenario reports on loginResult. Any other scenario uses
            // resetPasswordCoroutine and reports on accountResult.
            if (verificationFlow.scenario() == VerificationScenario.EDIT_PASSWORD) {
                loginRequest.request({ editPasswordCoroutine(phone, newPasswd, smsCode) }, loginRequest.loginResult)
            }else {
                loginRequest.request({ resetPasswordCoroutine(phone, newPasswd, smsCode) }, loginRequest.accountResult)
            }
        }

    }

    /** The countdown's timer task; UiActionRunnable reaches the activity through it. */
    abstract inner class CountdownTicker : TimerTask() {
        /**
         * Exposes the enclosing activity to code that holds only the task.
         */
        val `this$0`: UserResetActivity get() = this@UserResetActivity
    }

    private fun startTimeMeter() {
        clearTimeMeter()
        second = 60
        timer = Timer()
        // run() executes on the Timer thread, so each tick is posted to the button's UI queue.
        val task = object : CountdownTicker() {
            override fun run() {
                mDatabind.resetGet.post(
                    UiActionRunnable(
                        6,
                        this
                    )
                )
            }
        }
        timerTask = task
        // The first tick fires immediately, then one every 1000 ms.
        timer?.schedule(task, 0L, 1000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This colors the window of SystemUtil.activity.
        SystemUtil.activity.window.navigationBarColor = Color.parseColor("#FFE5E5E5");


    }


    override fun onDestroy() {
        super.onDestroy()
        // This stops the timer, so no further ticks are posted after destruction.
        clearTimeMeter()
    }


}
