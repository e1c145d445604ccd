/*
 * Attached tips popup with one wired view, collectAlter. A tap dismisses the popup and then
 * reports code 100001 to the listener, if one is set.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.fenlator.base.v2.BaseAttachPopup;
import com.fenlator.databinding.PopupCollectTipsBinding;

@SuppressLint("ViewConstructor")
public class CollectTipsPopup extends BaseAttachPopup<PopupCollectTipsBinding, Object> {

    public CollectTipsPopup(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        // Dismissal is requested before the callback, so the listener runs while the popup is
        // already closing.
        dismiss();
        if (v == binding.collectAlter) {
            if (popupClickListener != null) {
                popupClickListener.onPopupClick(this, 100001, v, v.getTag());
            }
        }
    }

    @Override
    public final void initPopupContent() {
        // Listener wiring lives in onAttachContentReady and is triggered from here.
        onAttachContentReady();
    }

    @Override
    public final void onAttachContentReady() {
        binding.collectAlter.setOnClickListener(this);
    }
}
