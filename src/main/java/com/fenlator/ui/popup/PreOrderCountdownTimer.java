/*
 * Counts a pre-order popup down once a second, shows the time left as mm:ss, and dismisses the
 * popup at the end.
 */
package com.fenlator.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PreOrderCountdownTimer extends CountDownTimer {
    public final PreOrderPopup popup;

    public PreOrderCountdownTimer(PreOrderPopup preOrderPopup, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.popup = preOrderPopup;
    }

    @Override
    public void onFinish() {
        this.popup.dismiss();
    }

    @Override
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public void onTick(long millisUntilFinished) {
        TextView textViewTimesViewOf = PreOrderPopup.timesViewOf(this.popup);
        Context context = this.popup.getContext();
        // The popup's own remainingMillis drops by 1000 on each tick, ignoring
        // millisUntilFinished, and is decremented before display, so 65000 becomes 64000 and shows
        // 01:04.
        this.popup.remainingMillis -= 1000;
        textViewTimesViewOf.setText(context.getString(2131953651, new SimpleDateFormat("mm:ss").format(new Date(this.popup.remainingMillis))));
    }
}
