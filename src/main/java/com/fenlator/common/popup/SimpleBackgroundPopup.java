/*
 * Shows a centered notice whose title, subtitle and button text come from a SysNoticeUploadBean
 * passed as data. A button click reports 100001 to the listener, and every handled click closes
 * the popup.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.fenlator.databinding.PopupSimpleBackgroundBinding;

import app.notice2.SysNoticeUploadBean;

@SuppressLint("ViewConstructor")
public class SimpleBackgroundPopup extends BaseCenterPopup<PopupSimpleBackgroundBinding, Object> {

    public SimpleBackgroundPopup(Context context, Object data) {
        super(context, data);
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.backKeys1) {
            if (popupClickListener != null) {
                popupClickListener.onPopupClick(this, 100001, v, null);
            }
        }
        // Runs for every click, whether or not a listener is set.
        dismiss();
    }

    @Override
    public final void bindListeners() {
        binding.backKeys1.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        // Other data types leave the layout texts unchanged; String.valueOf turns a null field
        // into the text "null".
        if (data instanceof SysNoticeUploadBean chatExternal) {
            binding.backText1.setText(String.valueOf(chatExternal.getTitle()));
            binding.backText2.setText(String.valueOf(chatExternal.getSubTitle()));
            binding.backKeys1.setText(String.valueOf(chatExternal.getBtnText()));
        }
    }
}
