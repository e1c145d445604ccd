/*
 * Centered popup whose image view has its data source cleared and aspect mode set to 10001. It
 * wires no listeners and reports a maximum height of 0.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.view.View;

import coupon.PayOrderInfo;

import com.fenlator.databinding.PopupEnlargeImageBinding;

/**
 * 图片放大弹窗
 */
@SuppressLint("ViewConstructor")
public class EnlargeImagePopup extends BaseCenterPopup<PopupEnlargeImageBinding, PayOrderInfo> {

    protected EnlargeImagePopup() {
        super(null);
    }

    @Override
    public final void bindListeners() {

    }

    @Override
    public final void bindContent() {
        binding.imageMax.setDataSource((String) null);
        binding.imageMax.aspectMode = 10001;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public final void onClick(View v) {

    }
}
