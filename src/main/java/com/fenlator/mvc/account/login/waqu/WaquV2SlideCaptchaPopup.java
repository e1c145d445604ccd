/*
 * Centered popup that shows a slide captcha and reports the result to the popup click listener,
 * with result code 0 on success and 1 on failure. bindContent styles the captcha view, sets its
 * prompt texts and image list, and attaches captchaListener. captchaListener is created in the
 * constructor but reads binding only when a callback fires.
 */
package com.fenlator.mvc.account.login.waqu;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import app.dispatch2.TaskRunner;

import com.fenlator.common.popup.BaseCenterPopup;
import com.fenlator.databinding.PopupWaquV2SlideCaptchaBinding;
import com.fenlator.widget.SlideCaptchaView;

public class WaquV2SlideCaptchaPopup extends BaseCenterPopup<PopupWaquV2SlideCaptchaBinding, Object> {
    public static final int defaultResultCode = 0;
    public final SlideCaptchaView.OnCaptchaListener captchaListener;

    public WaquV2SlideCaptchaPopup(Context context) {
        super(context);
        this.captchaListener = new SlideCaptchaView.OnCaptchaListener() {
            @Override
            public void onSuccess() {
                SlideCaptchaView slideCaptchaView = binding.slideCaptcha;
                final View rootView = slideCaptchaView;
                // The task runs on the captcha view 500 ms later, after the listener below has
                // already been told of success.
                rootView.postDelayed(new TaskRunner(11, rootView), 500);
                // Without a listener the result is dropped, but the delayed task is still posted.
                if (popupClickListener != null) {
                    popupClickListener.onPopupClick(WaquV2SlideCaptchaPopup.this, defaultResultCode, null, null);
                }
            }

            @Override
            public void onFailure() {
                if (popupClickListener != null) {
                    popupClickListener.onPopupClick(WaquV2SlideCaptchaPopup.this, 1, null, null);
                }
                // Failure closes the popup after reporting; success does not dismiss it here.
                WaquV2SlideCaptchaPopup.this.dismiss();
            }
        };
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void bindContent() {
        // Apply the popup's colours to the captcha view
        SlideCaptchaView colorView = binding.slideCaptcha;
        // themeResolved is set along with the colours. The slider paint is recoloured only when
        // present, and invalidate redraws with the new values.
        colorView.themeResolved = true;
        colorView.trackColor = -11350854;
        colorView.successColor = -11350854;
        colorView.successTextColor = -11353062;
        colorView.textColor = -6710887;
        colorView.arrowColor = -6710887;
        Paint paint = colorView.sliderPaint;
        if (paint != null) {
            paint.setColor(-11350854);
        }
        colorView.invalidate();

        // Apply the prompt texts; the idle text is shown at once when no state is active
        SlideCaptchaView textView = binding.slideCaptcha;
        String idleText = getContext().getString(2131954135);
        String verifyingText = getContext().getString(2131954137);
        String successText = getContext().getString(2131954136);
        String failureText = getContext().getString(2131954134);
        textView.defaultText = idleText;
        textView.verifyingText = verifyingText;
        textView.successText = successText;
        textView.failText = failureText;
        if (!textView.dragging && !textView.failed && !textView.verifying && !textView.verified) {
            textView.currentText = idleText;
        }
        textView.invalidate();
        // Images come from CaptchaImages, and the listener is attached last, after colours and
        // texts are in place.
        binding.slideCaptcha.setImageUrl(CaptchaImages.captchaImages);
        binding.slideCaptcha.setOnCaptchaListener(captchaListener);
    }
}
