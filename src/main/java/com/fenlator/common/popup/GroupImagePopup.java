/*
 * A center popup over GroupImageData. bindContent puts the title into the text view and has Glide
 * load the image URL into the image view; onClick closes the popup.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.fenlator.databinding.PopupGroupImageBinding;

import groupimage.GroupImageData;

/**
 * 群聊二维码弹窗：the group's title and its QR image; the close button closes it. The listener
 * hears -1 when it closes.
 */
@SuppressLint("ViewConstructor")
public class GroupImagePopup extends BaseCenterPopup<PopupGroupImageBinding, GroupImageData> {

    public GroupImagePopup(Context context, GroupImageData data) {
        super(context, data);
    }

    @Override
    public final void bindListeners() {
        binding.groupClose.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        binding.groupTitle.setText(data.getTitle());
        // Glide.with(view) ties the image request to the lifecycle of the view's host.
        Glide.with(binding.groupImage).load(data.getImageUrl()).into(binding.groupImage);
    }

    @Override
    public final void onClick(View v) {
        // Only the close button is registered in bindListeners, so in practice every click closes
        // the popup.
        if (v == binding.groupClose) {
            dismiss();
        }
    }
}
