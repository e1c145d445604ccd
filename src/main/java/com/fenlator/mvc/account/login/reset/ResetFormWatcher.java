/*
 * Re-runs the reset form's input validation after every text change; the before and during
 * callbacks do nothing.
 */
package com.fenlator.mvc.account.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

public final class ResetFormWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public void beforeTextChanged(CharSequence s, int i2, int i3, int i4) {
    }

    public void onTextChanged(CharSequence s, int i2, int i3, int i4) {
    }

    public ResetFormWatcher(ResetPasswordFragment $receiver) {
        this.fragment = $receiver;
    }

    public void afterTextChanged(Editable s) {
        this.fragment.validateInputs();
    }
}
