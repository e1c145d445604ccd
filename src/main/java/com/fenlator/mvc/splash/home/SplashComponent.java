/*
 * Injection contract that SplashFragmentBase calls once when a SplashFragment attaches.
 */
package com.fenlator.mvc.splash.home;

public interface SplashComponent {
    void injectFragment(SplashFragment fragment);
}
