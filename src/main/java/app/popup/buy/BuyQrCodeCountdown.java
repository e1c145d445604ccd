/*
 * Drives the minute:second countdown under the QR-code payment image. The platform timer calls
 * onTick at a 1000 ms interval with the milliseconds left, and that value is formatted and written
 * into the popup's countdownText label. onFinish clears the popup's countDownTimer reference and
 * shows 00:00.
 */
package app.popup.buy;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.fenlator.R;
import com.fenlator.common.popup.BuyQrCodePopup;
import com.fenlator.databinding.WxPayImgLayoutBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class BuyQrCodeCountdown extends CountDownTimer {
    public final BuyQrCodePopup popup;

    public BuyQrCodeCountdown(BuyQrCodePopup popup, long millisInFuture) {
        super(millisInFuture, 1000);
        this.popup = popup;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void onTick(long l) {
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // the remaining time is a duration, so it must not be shifted by the device time zone
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // For example, 59000 ms left prints 00:59. Only minutes and seconds are printed, so
        // durations of an hour or more wrap around.
        final String string = format.format(new Date(l));
        ((WxPayImgLayoutBinding) popup.binding).countdownText.setText(popup.getContext().getString(R.string.text_counter, string));
    }

    @Override
    public void onFinish() {
        // The popup's field is cleared before the final text is set, so it no longer refers to
        // this finished timer.
        popup.countDownTimer = null;
        ((WxPayImgLayoutBinding) popup.binding).countdownText.setText(popup.getContext().getString(R.string.text_counter, "00:00"));
    }
}
