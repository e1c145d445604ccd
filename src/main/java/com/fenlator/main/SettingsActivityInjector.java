/*
 * Context-available listener that runs the Hilt setup of a HiltSettingsActivity once. It sets
 * injected, casts the component to SettingsComponent and the activity to SettingsActivity, and
 * injects no members. A wrong class fails with ClassCastException.
 */
package com.fenlator.main;

import androidx.activity.ComponentActivity;

/** Injects SettingsActivity once its context is available. */
public final class SettingsActivityInjector implements androidx.activity.contextaware.OnContextAvailableListener {
  public final HiltSettingsActivity component;

  public SettingsActivityInjector(HiltSettingsActivity component) {
      this.component = component;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
        if (!this.component.injected) {
            this.component.injected = true;
            SettingsComponent settingsComponent = (SettingsComponent) this.component.generatedComponent();
            SettingsActivity settingsActivity = (SettingsActivity) this.component;
            settingsComponent.getClass();
          }
  }
}
