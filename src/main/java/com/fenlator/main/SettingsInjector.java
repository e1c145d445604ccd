package com.fenlator.main;

/**
 * The generated component is cast to this type in HiltPreferenceFragment's onAttach overloads.
 */
public interface SettingsInjector {
  /** Injects the dagger dependencies of com.fenlator.main.SettingsActivity.SettingsFragment. */
  void inject(SettingsActivity.SettingsFragment fragment);
}
