/*
 * Centered payment dialog that renders the order URL as a QR code and shows name, order number,
 * amount and pay type. It counts down five minutes from the order's create time. It also lets the
 * user save the payment area as a PNG in the app's external pictures folder. The countdown timer
 * is cancelled when the popup is dismissed.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import coupon.PayOrderInfo;

import com.blankj.utilcode.util.ImageUtils;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.databinding.WxPayImgLayoutBinding;
import com.fenlator.utils.ScreenUtils;

import app.popup.buy.BuyQrCodeCountdown;

import qrcode.QrCodeGenerator;

import java.io.File;

@SuppressLint("ViewConstructor")
public class BuyQrCodePopup extends BaseCenterPopup<WxPayImgLayoutBinding, PayOrderInfo> {

    public final int type;

    public long deadlineMillis = 0L;
    public CountDownTimer countDownTimer;

    public BuyQrCodePopup(Context context, PayOrderInfo data) {
        super(context, data);
        // Always 1000000 here, so bindContent adds no coin-name suffix.
        this.type = 1000000;
    }

    @Override
    public final void dismiss() {
        super.dismiss();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final void onClick(View v) {
        if (v.equals(binding.saveButton)) {
            Context appContext = getContext().getApplicationContext();
            // getExternalFilesDir returns null when shared storage is unavailable, which leads to
            // the failure toast.
            File pictureDir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (pictureDir == null) {
                Toast.makeText(appContext, 2131953437, Toast.LENGTH_LONG).show();
                return;
            }

            // The folder must already exist or be creatable; otherwise the failure toast shows.
            if (!pictureDir.exists() && !pictureDir.mkdirs()) {
                Toast.makeText(appContext, 2131953437, Toast.LENGTH_LONG).show();
                return;
            }

            // The same file name is used on every save, built from a string resource plus
            // "_payment.png".
            String fileName = appContext.getString(2131951754) + "_payment.png";
            File targetFile = new File(pictureDir, fileName);
            // The drawing cache is turned on to read payContent as a bitmap, and turned off
            // afterwards on both success and failure.
            binding.payContent.setDrawingCacheEnabled(true);
            Bitmap saveBitmap = binding.payContent.getDrawingCache();

            // Success needs both a non-null bitmap and a successful save.
            if (saveBitmap != null && ImageUtils.save(saveBitmap, targetFile, Bitmap.CompressFormat.PNG)) {
                Toast.makeText(appContext, 2131953694, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(appContext, 2131953437, Toast.LENGTH_LONG).show();
            }

            binding.payContent.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public final void bindListeners() {
        binding.saveButton.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        boolean isViewDirection = type == 1000001;
        binding.nameText.setText(getContext().getString(2131953603,
                data.getName() + (isViewDirection ? CoinNameHelper.getCoinName() : "")));
        // The QR bitmap is 146 dp, converted to pixels, and encodes the order URL.
        binding.qrCodeImage.setImageBitmap(QrCodeGenerator.createQrCode(ScreenUtils.dp2px(getContext(), 146.0f), data.getUrl()));
        binding.orderText.setText(getContext().getString(2131953288, String.valueOf(data.getOrderNo())));
        binding.moneyText.setText(getContext().getString(2131953326, String.valueOf(data.getAmount())));
        // Pay type "wxpay" selects one label; any other value, including null, selects the other.
        binding.payTypeText.setText("wxpay".equals(data.getPayType()) ? 2131953696 : 2131953695);

        Long createTime = data.getCreateTime();
        // A null or non-positive create time counts as now, whereas BuyConfirmPopup only checks
        // for null.
        long createTimeMs = createTime == null || createTime <= 0L ? System.currentTimeMillis() : createTime;
        // 秒级时间戳转为毫秒
        if (createTimeMs < 100_000_000_000L) {
            createTimeMs *= 1000L;
        }

        // Example: an order created 100,000 ms ago leaves 300,000 - 100,000 = 200,000 ms.
        deadlineMillis = (createTimeMs + 5 * 60 * 1000L) - System.currentTimeMillis();
        if (deadlineMillis <= 0L) {
            // An expired order shows 00:00 and starts no timer.
            binding.timeText.setText(getContext().getString(2131953651, "00:00"));
        } else {
            // The timer is cancelled in dismiss() when the popup closes.
            countDownTimer = new BuyQrCodeCountdown(this, deadlineMillis).start();
        }
    }

}
