/*
 * Passes a slide-captcha result back to ResetPasswordFragment. On success it schedules follow-up
 * work on the captcha view and runs the given callback. On failure it shows a message and closes
 * the captcha.
 */
package com.fenlator.mvc.account.login.reset;

import app.dispatch2.DispatchRunnable;
import com.fenlator.ext.ToastUtils2;

import com.fenlator.widget.SlideCaptchaView;

public final class CaptchaCallback implements SlideCaptchaView.OnCaptchaListener {
    public final SlideCaptchaView $captchaView;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> $onSuccess;
    public final ResetPasswordFragment this$0;

    public CaptchaCallback(ResetPasswordFragment $receiver, kotlin.jvm.functions.Function0<kotlin.Unit> $onSuccess, SlideCaptchaView $captchaView) {
        this.this$0 = $receiver;
        this.$onSuccess = $onSuccess;
        this.$captchaView = $captchaView;
    }

    @Override
    public final void onSuccess() {
        SlideCaptchaView $this$onSuccess_u24lambda_u240 = this.$captchaView;
        ResetPasswordFragment resetPasswordFragment = this.this$0;
        // The posted task runs 500 ms later, so the onSuccess callback on the next line has
        // already run by then.
        $this$onSuccess_u24lambda_u240.postDelayed(new DispatchRunnable(resetPasswordFragment, 9, $this$onSuccess_u24lambda_u240), 500L);
        this.$onSuccess.invoke();
    }

    @Override
    public final void onFailure() {
        // The toast comes first, and closeCaptcha is then called on every failure.
        ToastUtils2.showToast(this.this$0.getString(2131953773));
        this.this$0.closeCaptcha();
    }
}
