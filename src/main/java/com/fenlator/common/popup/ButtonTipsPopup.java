/*
 * Centered confirm dialog with left and right buttons and a tip text in which the segment after
 * the first $ is highlighted. The left button reports code 100001 and the right reports 100002.
 * Any click, including one with no listener set, dismisses the popup.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import badge.UiUtils;

import com.fenlator.databinding.PopupButtonTipsBinding;

import app.text.TextStyler;

/**
 * 确定验证弹窗
 */
@SuppressLint("ViewConstructor")
public class ButtonTipsPopup extends BaseCenterPopup<PopupButtonTipsBinding, Object> {

    public final String text;

    public ButtonTipsPopup(Context context, String t) {
        super(context);
        this.text = t;
    }

    @Override
    public int getMaxWidth() {
        // Fixed width of 273 dp instead of the base 93% of screen width.
        return UiUtils.dpToPx(getContext(), 273.0F);
    }

    @Override
    public final void onClick(View v) {
        if (popupClickListener != null) {
            if (v.equals(binding.buttonLeft)) {
                popupClickListener.onPopupClick(this, 100001, v, v.getTag());
            } else if (v.equals(binding.buttonRight)) {
                popupClickListener.onPopupClick(this, 100002, v, v.getTag());
            }
        }
        dismiss();
    }

    @Override
    public final void bindListeners() {
        binding.buttonLeft.setOnClickListener(this);
        binding.buttonRight.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        String preText = this.text;
        // Null or empty text leaves the tip view unchanged.
        if (preText == null || preText.isEmpty()) return;
        // A limit of -1 keeps empty parts: "Pay $10$ now" gives ["Pay ", "10", " now"], shown as
        // "Pay 10 now" with "10" passed to TextStyler.highlight.
        String[] parts = preText.split("\\$", -1);
        if (parts.length > 1) {
            // 去掉分隔符 $ 后显示全文
            StringBuilder sb = new StringBuilder();
            for (String part : parts) sb.append(part);
            binding.buttonTips.setText(sb.toString());
            // 处理第二段文字
            if (!parts[1].isEmpty()) {
                TextStyler.highlight(binding.buttonTips, parts[1]);
            }
        } else {
            binding.buttonTips.setText(preText);
            // Without any $, the full text is shown and a fixed string resource is passed for
            // highlighting.
            TextStyler.highlight(binding.buttonTips, getContext().getString(2131953971));
        }
    }
}
