// Stand-in for XPopup (com.lxj.xpopup), a library that no registry serves. Own code, written from
// the app's callers: only the members they use. A centred popup with one text field and cancel / confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class InputConfirmPopupView extends CenterPopupView {
    /** Told the text when confirm is tapped. */
    public interface OnInputConfirmListener {
        void onConfirm(String text);
    }

    public final EditText et_input;
    public final Button tv_cancel;
    public final Button tv_confirm;
    public OnInputConfirmListener inputConfirmListener;

    public InputConfirmPopupView(@NonNull Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        et_input = new EditText(context);
        box.addView(et_input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        tv_cancel = new Button(context);
        tv_cancel.setText(android.R.string.cancel);
        tv_cancel.setOnClickListener(v -> dismiss());
        tv_confirm = new Button(context);
        tv_confirm.setText(android.R.string.ok);
        tv_confirm.setOnClickListener(v -> {
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(et_input.getText().toString());
            dismiss();
        });
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        box.addView(buttons);
        centerPopupContainer.addView(box);
    }
}
