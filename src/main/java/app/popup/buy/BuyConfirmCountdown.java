/*
 * Drives the minute:second countdown in the pre-order purchase popup. The platform timer calls
 * onTick at a 1000 ms interval with the milliseconds left, and that value is formatted and written
 * into the popup's times label. onFinish clears the popup's countDownTimer reference and shows
 * 00:00.
 */
package app.popup.buy;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.fenlator.R;
import com.fenlator.common.popup.BuyConfirmPopup;
import com.fenlator.databinding.PreOrderPopupBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class BuyConfirmCountdown extends CountDownTimer {
    public final BuyConfirmPopup popup;

    public BuyConfirmCountdown(BuyConfirmPopup popup, long millisInFuture) {
        super(millisInFuture, 1000);
        this.popup = popup;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onTick(long l) {
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // the remaining time is a duration, so it must not be shifted by the device time zone
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 125000 ms left prints 02:05. Only minutes and seconds are printed, so an
        // hour or more wraps: 3725000 ms also prints 02:05.
        final String string = format.format(new Date(l));
        ((PreOrderPopupBinding) popup.binding).times.setText(popup.getContext().getString(R.string.text_counter, string));
    }

    @Override
    public void onFinish() {
        // The popup's field is cleared before the final text is set, so it no longer points at
        // this finished timer.
        popup.countDownTimer = null;
        ((PreOrderPopupBinding) popup.binding).times.setText(popup.getContext().getString(R.string.text_counter, "00:00"));
    }
}
