/*
 * Bottom sheet with an image, two titles and a confirm button, filled through setContent. Confirm
 * reports result code 10000001 together with resultValue to the click listener, and a click on
 * either registered button dismisses the sheet.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.view.View;

import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupMaxImageBinding;

import app.popup.core.OnPopupClickListener;

@SuppressLint("ViewConstructor")
public class MaxImagePopup extends BaseBottomPopup<PopupMaxImageBinding, Object> {

    protected MaxImagePopup() {
        super(null);
    }

    @Override
    public final void initPopupContent() {
        binding.maxClose.setOnClickListener(this);
        binding.maxConfirm.setOnClickListener(this);
    }

    @Override
    public final void onPopupContentReady() {

    }

    @Override
    public final void onClick(View view) {
        if (view == binding.maxConfirm) {
            OnPopupClickListener clickListener = popupClickListener; // 点击回调
            if (clickListener != null) clickListener.onPopupClick(this, 10000001, null, this.resultValue);
        }

        // Runs for both buttons, so the close button just dismisses without a callback.
        dismiss();
    }

    // 回调值
    public int resultValue;

    public final void setContent(final String imgSource, final String maxTitle, final String minTitle, final String buttonText){
        // A blank source hides the image with INVISIBLE, which keeps its layout space.
        if (imgSource == null || imgSource.trim().isEmpty()) {
            binding.maxImage.setVisibility(View.INVISIBLE);
        } else {
            binding.maxImage.setVisibility(View.VISIBLE);
            binding.maxImage.setDataSource(imgSource);
        }

        // Blank titles or button text leave the layout's existing text in place.
        if (maxTitle != null && !maxTitle.trim().isEmpty()) {
            binding.maxMaxTitle.setText(maxTitle);
        }

        if (minTitle != null && !minTitle.trim().isEmpty()) {
            binding.maxMinTitle.setText(minTitle);
        }

        if (buttonText != null && !buttonText.trim().isEmpty()) {
            binding.maxConfirm.setText(buttonText);
        }

    }
}
