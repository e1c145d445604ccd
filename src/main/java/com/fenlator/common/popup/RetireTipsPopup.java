/*
 * A center popup whose texts and buttons come from one of two data types. Each of its three
 * clickable views reports a code to the listener. Any view whose text is null or empty is hidden.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.fenlator.databinding.PopupRetireTipsBinding;
import com.fenlator.mvc.activity.ActivityGuideBean;
import com.fenlator.mvc.goods.PayQuitConfigBean;

/**
 * 挽留弹窗：离开会员购买页前的提示, also used for activity guides. keys1 reports 1 (stay, or the
 * guide's action), keys2 reports 2 and close reports 3 (both leave or dismiss); every click closes
 * the popup.
 */
@SuppressLint("ViewConstructor")
public class RetireTipsPopup extends BaseCenterPopup<PopupRetireTipsBinding, Object> {

    public RetireTipsPopup(Context context, Object data) {
        super(context, data);
    }

    @Override
    public final void onClick(View v) {
        // Any view other than the two buttons counts as close, which gives retieClose code 3.
        int code = v == binding.retieKeys1 ? 1 : v == binding.retieKeys2 ? 2 : 3;
        // The listener hears the click while the popup is still showing; with no listener set, the
        // click only closes it.
        if (popupClickListener != null) {
            popupClickListener.onPopupClick(this, code, v, data);
        }
        dismiss();
    }

    @Override
    public final void bindListeners() {
        binding.retieKeys1.setOnClickListener(this);
        binding.retieKeys2.setOnClickListener(this);
        binding.retieClose.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        // Texts come from a PayQuitConfigBean (leaving the VIP page) or an ActivityGuideBean (an
        // activity guide); a missing text hides its view.
        if (data instanceof ActivityGuideBean) {
            ActivityGuideBean guide = (ActivityGuideBean) data;
            // Each pair of getters uses the first value when it is non-null; an empty first value
            // is still chosen, which hides the view rather than falling back.
            setOrHide(binding.retieText1, guide.getTitle() != null ? guide.getTitle() : guide.getPopupTitle());
            setOrHide(binding.retieText2, guide.getSubtitle() != null ? guide.getSubtitle() : guide.getSubTitle());
            setOrHide(binding.retieText3, guide.getDesc());
            // An activity guide has no fourth text, so that view is always hidden.
            setOrHide(binding.retieText4, null);
            setOrHide(binding.retieKeys1, guide.getPrimaryText() != null ? guide.getPrimaryText() : guide.getBtnText());
            setOrHide(binding.retieKeys2, guide.getSecondaryText() != null ? guide.getSecondaryText() : guide.getCancelText());
        } else if (data instanceof PayQuitConfigBean) {
            PayQuitConfigBean config = (PayQuitConfigBean) data;
            setOrHide(binding.retieText1, config.getText1());
            setOrHide(binding.retieText2, config.getText2());
            setOrHide(binding.retieText3, config.getText3());
            // A null coupon price hides the view; otherwise the price is shown as String.valueOf
            // gives it.
            setOrHide(binding.retieText4, config.getCouponPrice() == null ? null : String.valueOf(config.getCouponPrice()));
            setOrHide(binding.retieKeys1, config.getBtn1Text());
            setOrHide(binding.retieKeys2, config.getBtn2Text());
        }
    }

    private static void setOrHide(android.widget.TextView view, String text) {
        if (text == null || text.isEmpty()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
