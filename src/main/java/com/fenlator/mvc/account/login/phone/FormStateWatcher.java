package com.fenlator.mvc.account.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 表單狀態觀察者 — 輸入變化時，同步更新發送驗證碼與登入按鈕狀態
 *
 * (Form state watcher — on input changes, updates the send-code and login
 * button states by delegating to fragment).
 */
public final class FormStateWatcher implements TextWatcher {
    public final PhoneLoginFragment fragment;

    public FormStateWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
    /**
     * Runs after every edit, programmatic setText included. Send-code state is updated first, then
     * the login button.
     */
    @Override public void afterTextChanged(Editable s) {
        fragment.updateSendCodeState();
        fragment.updateLoginButtonState();
    }
}
