package com.fenlator.mvc.account.login;

/**
 * Marks the activity component for the login activity; no screen in the tree is injected through it, so it has no members.
 */
public interface LoginActivityInjector {}
