package com.fenlator.main;

/**
 * Marks the activity component that injects BrowserActivity; BrowserActivity has no injected
 * members.
 */
public interface MainActivityInjector {}
