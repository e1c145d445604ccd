package com.fenlator.mvc.account.login.waqu;

/**
 * Declares no members. The fragment base only casts to it.
 */
public interface LoginFragmentComponent {
}
