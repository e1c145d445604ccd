package com.fenlator.mvc.account.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 自動提交觀察者 — SMS 驗證碼達到指定長度後自動觸發登入
 *
 * (Auto-submit watcher — automatically triggers SMS login when verification
 * code field reaches the configured length. Also updates submit button state).
 */
public final class AutoSubmitWatcher implements TextWatcher {
    public final PhoneLoginFragment fragment;

    public AutoSubmitWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
    @Override public void afterTextChanged(Editable s) {
        // Button state is refreshed before any auto-submit.
        fragment.updateSubmitState();
        // Exact length only: with codeLength 6 the sixth digit submits, a seventh does not;
        // deleting and retyping one submits again.
        if (fragment.getSmsPending() && s != null && s.length() == fragment.getCodeLength())
            fragment.submitSmsLogin();
    }
}
