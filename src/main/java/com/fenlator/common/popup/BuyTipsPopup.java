/*
 * Bottom tips sheet capped at 350 dp height, with a member button and a close button. Tapping the
 * member button reports code 100001; every tap dismisses.
 */
package com.fenlator.common.popup;

import android.content.Context;
import android.view.View;

import badge.UiUtils;

import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupBuyTipsBinding;

/**
 * 购买提示弹窗
 */
public class BuyTipsPopup extends BaseBottomPopup<PopupBuyTipsBinding, Object> {

    public BuyTipsPopup(Context context) {
        super(context);
    }

    @Override
    public int getMaxHeight() {
        return UiUtils.dpToPx(getContext(), 350.0F);
    }

    @Override
    public final void onClick(View v) {
        if (popupClickListener != null) {
            if (v.equals(binding.tipsMember)) {
                popupClickListener.onPopupClick(this, 100001, v, v.getTag());
            }
        }
        dismiss();
    }

    @Override
    public final void initPopupContent() {
        binding.tipsMember.setOnClickListener(this);
        binding.tipsClose.setOnClickListener(this);
    }

    @Override
    public final void onPopupContentReady() {

    }


}
