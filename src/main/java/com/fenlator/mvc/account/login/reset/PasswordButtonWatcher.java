/*
 * Keeps the reset screen's submit button in step with the password: after each edit, the button is
 * enabled only when the fragment reports the current password valid.
 */
package com.fenlator.mvc.account.login.reset;

import android.text.Editable;
import android.text.TextWatcher;

public final class PasswordButtonWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public void beforeTextChanged(CharSequence s, int i2, int i3, int i4) {
    }

    public void onTextChanged(CharSequence s, int i2, int i3, int i4) {
    }

    public PasswordButtonWatcher(ResetPasswordFragment $receiver) {
        this.fragment = $receiver;
    }

    public void afterTextChanged(Editable s) {
        ResetPasswordFragment resetPasswordFragment = this.fragment;
        // The password comes from the fragment rather than from s, so the result is the same
        // whichever field fired the change.
        resetPasswordFragment.getBinding().submitButton.setEnabled(resetPasswordFragment.isPasswordValid(resetPasswordFragment.getPassword()));
    }
}
