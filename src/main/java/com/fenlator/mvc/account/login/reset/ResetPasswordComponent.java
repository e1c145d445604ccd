/*
 * Empty type that the reset fragment's Hilt component is cast to when the fragment attaches.
 */
package com.fenlator.mvc.account.login.reset;

public interface ResetPasswordComponent {
}
