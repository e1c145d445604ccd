package com.fenlator.mvc.account.login.phone;

import adapter.DispatchRunnable;
import com.fenlator.ext.ToastUtils2;
import com.fenlator.widget.SlideCaptchaView;

/**
 * 滑動驗證碼結果監聽器
 *
 * (Slide captcha result listener. On success, posts a task with the fragment
 * and the captcha view after a 500ms delay. On failure, shows an error toast,
 * removes the captcha view, and invokes the failure callback.)
 */
public final class CaptchaResultListener implements SlideCaptchaView.OnCaptchaListener {
    public final PhoneLoginFragment fragment;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onError;
    public final com.fenlator.widget.SlideCaptchaView captchaView;

    public CaptchaResultListener(PhoneLoginFragment fragment, kotlin.jvm.functions.Function0<kotlin.Unit> onError,
                                 com.fenlator.widget.SlideCaptchaView captchaView) {
        this.fragment = fragment;
        this.onError = onError;
        this.captchaView = captchaView;
    }

    @Override public void onSuccess() {
        // The task runs on the UI thread 500 ms after success.
        captchaView.postDelayed(new DispatchRunnable(fragment, 5, captchaView), 500);
    }

    @Override public void onFailure() {
        // getString throws if the fragment is no longer attached. Order is toast, remove the view,
        // then onError.
        ToastUtils2.showToast(fragment.getString(2131953773));
        fragment.removeCaptchaView();
        onError.invoke();
    }
}
