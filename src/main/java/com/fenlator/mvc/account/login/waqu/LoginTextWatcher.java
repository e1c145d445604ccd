/*
 * A single text watcher class shared by two screens and chosen by type: 0 serves
 * WaquLoginFragment, and any other value serves MemberHomeFragment. Only onTextChanged acts,
 * casting the host according to type.
 */
package com.fenlator.mvc.account.login.waqu;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlator.common.BaseFragment2;
import com.fenlator.mvc.member.home.MemberHomeFragment;

public final class LoginTextWatcher implements TextWatcher {
    public final BaseFragment2 host;
    /**
     * With 0 the host must be a WaquLoginFragment, and with any other value a MemberHomeFragment;
     * otherwise the cast throws ClassCastException.
     */
    public final int type;

    public void beforeTextChanged(CharSequence s, int i2, int i3, int i4) {
        switch (this.type) {
            default:
                break;
        }
    }

    public void afterTextChanged(Editable s) {
        switch (this.type) {
            default:
                break;
        }
    }

    public LoginTextWatcher(BaseFragment2 host, int i2) {
        this.type = i2;
        this.host = host;
    }

    public void onTextChanged(CharSequence s, int i2, int i3, int i4) {
        switch (this.type) {
            case 0:
                WaquLoginFragment waquLoginFragment = (WaquLoginFragment) this.host;
                // The login is saved only outside a restore of the saved state, and only when
                // remembering is enabled and the recall box is checked.
                if (!waquLoginFragment.getRestoringLoginState() && waquLoginFragment.getRememberEnabled() && waquLoginFragment.getBinding().loginRecallCheck.isChecked()) {
                    waquLoginFragment.saveRememberedLogin();
                    return;
                }
                return;
            default:
                // hasText is false for null or empty text, for example after the last character is
                // deleted, so updateClearIcon then receives false.
                boolean hasText = s != null && s.length() > 0;
                ((MemberHomeFragment) this.host).updateClearIcon(hasText);
                return;
        }
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleClearedEditable(Editable editable) {
    }

    private final void handleChangeEvent(int i1, int i2, int i3, CharSequence sequence) {
    }

    private final void handleChangeEventAlt(int i1, int i2, int i3, CharSequence sequence) {
    }
}
