package com.fenlator.mvc.account.login.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 輸入變化觀察者 — 輸入變化時，更新登入按鈕狀態
 *
 * (Input change watcher — on input changes, updates the login button state
 * by delegating to fragment).
 */
public final class InputChangeWatcher implements TextWatcher {
    public final PhoneLoginFragment fragment;

    public InputChangeWatcher(PhoneLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
    /**
     * Runs after every change, programmatic setText included; the other two callbacks do nothing.
     */
    @Override public void afterTextChanged(Editable s) { fragment.updateLoginButtonState(); }
}
