/*
 * Centered order dialog with two modes, chosen by type and data. With type 1000002 and a
 * PayOrderDetailBean, it shows a trade-result section. With a PayOrderInfo, it shows the name,
 * order number and amount and counts down five minutes from the order's create time. Submit either
 * just dismisses (result mode) or, after the dismiss, opens the payment URL in BrowserActivity or
 * an external viewer. The countdown is cancelled on dismiss.
 */
package com.fenlator.common.popup;

import app.action.MultiTaskRunnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import coupon.PayOrderInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.R;
import com.fenlator.common.CoinNameHelper;
import com.fenlator.databinding.PreOrderPopupBinding;
import com.fenlator.main.BrowserActivity;

import app.popup.buy.BuyConfirmCountdown;

import app.order2.PayOrderDetailBean;

/**
 * 预先购买弹窗
 */
@SuppressLint("ViewConstructor")
public class BuyConfirmPopup extends BaseCenterPopup<PreOrderPopupBinding, Object> {

    public static final int DEFAULT_TYPE = 0;
    public final int type;
    /**
     * Set when a payment launch begins, so further taps before the popup closes are ignored.
     */
    public boolean submitting = false;
    /**
     * Milliseconds left until create time plus five minutes, computed in bindContent.
     */
    public long remainingMillis = 0L;
    public CountDownTimer countDownTimer;

    public BuyConfirmPopup(Context context, Object data, int type) {
        super(context, data);
        this.type = type;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The timer is cleared after cancelling, so a second dismiss skips it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public final void onClick(View v) {
        // Only taps on the submit button count, and none count once a launch is under way.
        if (!v.equals(binding.submit) || submitting) return;

        // Result mode: submit only closes the dialog.
        if (type == 1000002) {
            dismiss();
            return;
        }

        if (!(data instanceof PayOrderInfo)) {
            dismiss();
            return;
        }

        PayOrderInfo agentResult = (PayOrderInfo) data;
        String url = agentResult.getUrl();
        // A null or blank URL shows a toast and leaves the popup open.
        if (url == null || url.trim().isEmpty()) {
            ToastUtils.showShort(getContext().getString(2131952793));
            return;
        }

        final Intent nextIntent;
        // Open type "h5in" uses the in-app browser with a "url" extra; any other value, including
        // null, uses an ACTION_VIEW intent.
        if ("h5in".equals(agentResult.getOpenType())) {
            nextIntent = new Intent(getContext(), BrowserActivity.class).putExtra("url", url);
        } else {
            nextIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // The flag and the disabled button are set before dismissWith, so the intent is handed
        // over only once.
        submitting = true;
        binding.submit.setEnabled(false);

        // 弹窗关闭后再执行跳转
        dismissWith(new MultiTaskRunnable(this, 8, nextIntent));
    }

    /**
     * Empty; the submit click listener is set at the end of bindContent instead.
     */
    @Override
    public final void bindListeners() {
    }

    @Override
    public final void bindContent() {
        int type2 = type;

        if (type2 == 1000002 && data instanceof PayOrderDetailBean) {
            PayOrderDetailBean detail = (PayOrderDetailBean) data;

            View statusSection = binding.getRoot().findViewById(R.id.status_section);
            TextView statusTitle = binding.getRoot().findViewById(R.id.status_title);
            TextView productName = binding.getRoot().findViewById(R.id.product_name);

            if (statusSection != null && statusTitle != null && productName != null) {
                statusSection.setVisibility(View.VISIBLE);

                // Success only when the trade state equals 1; null or any other value shows the
                // failure title and hides submit.
                boolean isSuccess = Integer.valueOf(1).equals(detail.getTradeState());

                statusTitle.setText(isSuccess ? 2131954089 : 2131954088);
                productName.setText(detail.getProductName());

                // 成功时显示提交按钮，否则隐藏
                binding.submit.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
                if (isSuccess) {
                    binding.submit.setText(2131954087);
                }
            }
        } else if (data instanceof PayOrderInfo) {
            PayOrderInfo res = (PayOrderInfo) data;

            View confirmSection = binding.getRoot().findViewById(R.id.confirm_section);
            if (confirmSection != null) {
                confirmSection.setVisibility(View.VISIBLE);
            }
            binding.submit.setVisibility(View.VISIBLE);

            // The coin name is appended to the product name only for type 1000001.
            binding.name.setText(getContext().getString(2131953603, res.getName() + (type2 == 1000001 ? CoinNameHelper.getCoinName() : "")));
            binding.order.setText(getContext().getString(2131953285, String.valueOf(res.getOrderNo())));
            binding.money.setText(getContext().getString(2131953326, String.valueOf(res.getAmount())));

            Long createTime = res.getCreateTime();
            // A missing create time counts as now, giving the full five minutes.
            long createTimeMs = createTime == null ? System.currentTimeMillis() : createTime;
            // 秒级时间戳转为毫秒
            if (createTimeMs < 100_000_000_000L) {
                createTimeMs *= 1000L;
            }

            // Example: an order created 60,000 ms ago leaves 300,000 - 60,000 = 240,000 ms.
            remainingMillis = (createTimeMs +5* 60 * 1000L) - System.currentTimeMillis();
            if (remainingMillis <= 0L) {
                binding.times.setText(getContext().getString(2131953651, "00:00"));
            } else {
                countDownTimer = new BuyConfirmCountdown(this, remainingMillis).start();
            }
        }

        // Runs in both modes, and also when the data matches neither.
        binding.submit.setOnClickListener(this);
    }
}
