package com.fenlator.main;

/**
 * Marks the activity component that injects SplashActivity; SplashActivity has no injected
 * members.
 */
public interface MainScreenActivityInjector {}
