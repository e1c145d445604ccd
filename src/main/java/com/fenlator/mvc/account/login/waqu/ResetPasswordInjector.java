package com.fenlator.mvc.account.login.waqu;

public interface ResetPasswordInjector {
    /**
     * Called through ComponentInjectListener type 0, at most once per activity because of its
     * injected flag.
     */
    void injectResetPassword(WaquV2ResetPasswordActivity waquV2ResetPasswordActivity);
}
