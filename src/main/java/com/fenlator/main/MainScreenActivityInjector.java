package com.fenlator.main;

/**
 * Marks the activity component that injects the launcher activity; it has no injected members.
 */
public interface MainScreenActivityInjector {}
