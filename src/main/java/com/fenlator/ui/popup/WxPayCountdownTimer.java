/*
 * Counts a payment popup down once a second into the given TextView and dismisses the popup when
 * time runs out.
 */
package com.fenlator.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WxPayCountdownTimer extends CountDownTimer {
    public final WxPayImgPopup popup;
    public final TextView textView;

    public WxPayCountdownTimer(WxPayImgPopup wxPayImgPopup, TextView textView, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.popup = wxPayImgPopup;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        this.popup.dismiss();
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public void onTick(long millisUntilFinished) {
        WxPayImgPopup wxPayImgPopup = this.popup;
        wxPayImgPopup.remainingMillis -= 1000;
        Context context = wxPayImgPopup.getContext();
        // formatElapsedTime takes whole seconds, so the division truncates: remainingMillis 125000
        // drops to 124000, that is 124 s, shown as 02:04.
        String string = context.getString(2131953651, android.text.format.DateUtils.formatElapsedTime(wxPayImgPopup.remainingMillis / 1000));
        this.textView.setText(string);
    }
}
