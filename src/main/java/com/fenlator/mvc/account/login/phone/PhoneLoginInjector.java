/*
 * Lets a component inject dependencies into a PhoneLoginFragment instance.
 */
package com.fenlator.mvc.account.login.phone;

public interface PhoneLoginInjector {
    void inject(PhoneLoginFragment phoneLoginFragment);
}
