/*
 * Centered tip popup, at most 324 dp wide, that registers no listeners and only fills one label.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;

import badge.UiUtils;

import com.fenlator.R;
import com.fenlator.databinding.PopupIconTipsBinding;

// 圖標提示彈窗
@SuppressLint("ViewConstructor")
public class IconTipsPopup extends BaseCenterPopup<PopupIconTipsBinding, Object> {

    public IconTipsPopup(Context context) {
        super(context);
    }

    @Override
    public int getMaxWidth() {
        return UiUtils.dpToPx(getContext(), 324F);
    }

    @Override
    public final void bindListeners() {
    }

    @Override
    public final void bindContent() {
        // The identified-title string is passed as the format argument of the certification
        // success string.
        binding.iconMin.setText(getContext().getString(R.string.user_certification_view_success, getContext().getString(R.string.user_certification_identified_title))); // 标签
    }
}
