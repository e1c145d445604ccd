/*
 * Shows a bottom input sheet for one of two profile texts, chosen by inputType. 1000000 is limited
 * to 10 characters and hinted from the saved userName; 1000001 is a taller field limited to 70 and
 * hinted from the saved signature. The trimmed text is submitted by the confirm button or the
 * keyboard's send action and reported as inputType with code 2000000. The report of -1/-2 that
 * dismiss sends follows it.
 */
package com.fenlator.common.popup;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.fenlator.base.v2.BaseBottomPopup;
import com.fenlator.databinding.PopupSimpleInputBinding;
import com.fenlator.main.account.MemberInfoActivity;

import listener.OnSimpleInputListener;

import prefs.UserPrefs;

import badge.UiUtils;

/**
 * 简单输入弹窗。
 */
@SuppressLint("ViewConstructor")
public class SimpleInputPopup extends BaseBottomPopup<PopupSimpleInputBinding, Object> {
    public static final int DEFAULT_ACTION = 0;
    /**
     * Values other than 1000000 and 1000001 get no title, hint, counter or length limit.
     */
    public final int inputType;
    public OnSimpleInputListener inputListener;

    public SimpleInputPopup(MemberInfoActivity context, int inputType) {
        super(context);
        this.inputType = inputType;
    }

    @Override
    public final void onKeyboardHeightChange(int extra) {

    }

    @Override
    public final void onClick(View v) {
        if (v.equals(binding.inputConfirm)) {
            submitInput(v);
        }
    }

    public final TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            /**
             * beforeTextChanged	在原始文本s中，从start位置开始的count个字符将被一段新的长度为after的文本所取代
             * onTextChanged 	在原始文本s中，从start位置开始的before个字符刚刚被替换成了count个新的字符
             */
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Over-length text is cut to the limit with the cursor at the end. The setText call
            // fires this watcher again with the cut text, which then updates the counter: 11
            // characters become 10 and show "10/10".
            if (inputType == 1000000) {
                if (s.length() > 10) {
                    binding.inputMinEdit.setText(s.subSequence(0, 10));
                    binding.inputMinEdit.setSelection(10);
                    return;
                }
                binding.inputMinNum.setText(s.length() + "/10");
            }
            // The signature uses a limit of 70 and its own counter, inputMaxNum.
            if (inputType == 1000001) {
                if (s.length() > 70) {
                    binding.inputMinEdit.setText(s.subSequence(0, 70));
                    binding.inputMinEdit.setSelection(70);
                    return;
                }
                binding.inputMaxNum.setText(s.length() + "/70");
            }
        }
    };

    public final TextView.OnEditorActionListener inputEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Returns true only when the input was accepted; a rejected empty name leaves the
                // action to the default handling.
                return submitInput(v);
            }
            return false;
        }
    };

    @Override
    public final void initPopupContent() {

    }

    @Override
    public final void onPopupContentReady() {
        if (inputType == 1000000) {
            binding.inputTitle.setText(2131952441);
            binding.inputMinNum.setVisibility(View.VISIBLE);
            // An empty saved name, or the literal string "null", falls back to a resource hint.
            if (UserPrefs.getInstance().getString("userName", "").isEmpty() || UserPrefs.getInstance().getString("userName", "").equals("null")) {
                binding.inputMinEdit.setHint(2131952313);
            } else {
                binding.inputMinEdit.setHint(UserPrefs.getInstance().getString("userName", ""));
            }
        }
        if (inputType == 1000001) {
            String signature = UserPrefs.getInstance().getString("signature", "");
            binding.inputTitle.setText(2131952442);
            binding.inputMaxNum.setVisibility(View.VISIBLE);
            binding.inputMinEdit.setGravity(Gravity.TOP);
            if (signature.isEmpty()) {
                binding.inputMinEdit.setHint(2131952314);
            } else {
                binding.inputMinEdit.setHint(signature);
            }
            // The signature field is made 143 dp tall, and its text starts at the top.
            View inputMinEdit = binding.inputMinEdit;
            ViewGroup.LayoutParams layoutParams = inputMinEdit.getLayoutParams();
            layoutParams.height = UiUtils.dpToPx(inputMinEdit.getContext(), 143);
            inputMinEdit.setLayoutParams(layoutParams);
        }
        binding.inputMinEdit.addTextChangedListener(inputTextWatcher);
        binding.inputMinEdit.setOnEditorActionListener(inputEditorActionListener);

        // Focus is requested so the field is ready for typing as soon as the sheet shows.
        binding.inputMinEdit.setFocusableInTouchMode(true);
        binding.inputMinEdit.setFocusable(true);
        binding.inputMinEdit.requestFocus();
        binding.inputConfirm.setOnClickListener(this);
    }

    @Override
    public final void dismiss() {
        // The -1/-2 report follows every close, including one after a successful submit, so a
        // submit result always arrives before it.
        super.dismiss();
        if (inputListener != null) {
            inputListener.onPopupResult(this, -1, -2, null, null);
        }
    }

    public void setOnSimpleInputListener(OnSimpleInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public final boolean submitInput(View v) {
        // Only an empty name is rejected with a toast; an empty signature is reported as an empty
        // string.
        String input = binding.inputMinEdit.getText().toString().trim();
        if (inputType == 1000000 && input.isEmpty()) {
            ToastUtils.showShort(2131953510);
            return false;
        }
        if (inputListener != null) {
            inputListener.onPopupResult(this, inputType, 2000000, v, input);
        }
        dismiss();
        return true;
    }
}
