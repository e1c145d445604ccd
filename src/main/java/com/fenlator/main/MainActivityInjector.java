package com.fenlator.main;

/**
 * Marks the activity component that injects the in-app browser activity; it has no injected
 * members.
 */
public interface MainActivityInjector {}
