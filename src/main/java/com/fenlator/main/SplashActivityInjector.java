/*
 * Context-available listener that runs the Hilt setup of a HiltSplashActivity once. It sets
 * injected, casts the component to MainScreenActivityInjector and the activity to SplashActivity,
 * and injects no members. A mismatched class fails with ClassCastException.
 */
package com.fenlator.main;

import androidx.activity.ComponentActivity;

/** Injects SplashActivity once its context is available. */
public final class SplashActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
  public final HiltSplashActivity component;

  public SplashActivityInjector(HiltSplashActivity component) {
      this.component = component;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
        if (!this.component.injected) {
            this.component.injected = true;
            MainScreenActivityInjector splashInjector = (MainScreenActivityInjector) this.component.generatedComponent();
            SplashActivity splashActivity = (SplashActivity) this.component;
            splashInjector.getClass();
          }
  }
}
