/*
 * A top tip popup that reports a tap and closes, and can also close itself on a timer. bindContent
 * reads closeSeconds once, so only a value set with setTimerClose before that point takes effect.
 * onDismiss withdraws the pending close, whether the popup went away by a tap or by the timer.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.fenlator.databinding.PopupSimpleTopTipsBinding;

/**
 * 顶部信息提示：a tap reports 100001 and closes it; setTimerClose closes it by itself after the
 * given seconds of being shown.
 */
@SuppressLint("ViewConstructor")
public class SimpleTopTipsPopup extends BaseCenterPopup<PopupSimpleTopTipsBinding, Object> {

    public int closeSeconds = 0;
    /**
     * This is one runnable kept in a field, so removeCallbacks in onDismiss matches the instance
     * that was posted. A fresh lambda would never be removed.
     */
    public final Runnable autoClose = this::dismiss;

    public SimpleTopTipsPopup(Context context) {
        super(context);
    }

    public void setTimerClose(int seconds) {
        this.closeSeconds = seconds;
    }

    @Override
    public final void onClick(View v) {
        if (popupClickListener != null) {
            popupClickListener.onPopupClick(this, 100001, v, null);
        }
        // The popup closes after reporting, whether or not a listener is set.
        dismiss();
    }

    @Override
    public final void bindListeners() {
        binding.simpleTopText.setOnClickListener(this);
    }

    @Override
    public final void bindContent() {
        if (closeSeconds > 0) {
            // For example, 3 seconds posts a close 3000 ms later. A value of 0 or below posts
            // nothing, so the popup stays until tapped.
            postDelayed(autoClose, closeSeconds * 1000L);
        }
    }

    @Override
    public void onDismiss() {
        removeCallbacks(autoClose);
        super.onDismiss();
    }
}
