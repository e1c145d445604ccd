/*
 * Type that the binding activity's Hilt component is cast to, so that it can inject that activity.
 */
package com.fenlator.mvc.account.login.waqu;

public interface AccountBindingInjector {
    void injectAccountBinding(WaquV2AccountBindingActivity activity);
}
